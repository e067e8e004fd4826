/*
 * Streams a remote audio file by downloading it on a background thread into a cache file while
 * playing snapshots of it. Each downloaded chunk sends a percentage message and posts a
 * BufferCheckTask to the handler. Once enough is buffered, the partial file is copied to a
 * numbered "playingMediaN.dat" and played. Near the end of a copy, reloadBuffered copies the
 * larger download and resumes at the same position. After the download ends, CleanupTask does a
 * last reload and deletes the download file. mediaPlayer, downloadFile and bufferedSeconds are
 * shared between the download thread and the handler's tasks.
 */
package cn.renvanex.listenmusic.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.ui.RemindView;
import cn.renvanex.listenmusic.util.NetworkUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BufferedPlayer {
	MediaPlayer mediaPlayer;
	File downloadFile;
	/**
	 * Bytes downloaded divided by 1000, not a time; 120 is both the playback threshold and the
	 * full scale of the percentage.
	 */
	int bufferedSeconds = 0;
	TextView timeText;
	RemindView remindView;
	/**
	 * Cleared by CompletionListener so a pending ProgressTask stops; createPlayer sets it again.
	 */
	boolean displayEnabled = true;
	Context context;
	/**
	 * When true, the download loop ends after the current chunk and pauses the player.
	 */
	private boolean stopRequested;
	/**
	 * Suffix for the next playing copy; each copy raises it by one, so the previous copy is always
	 * fileCounter - 1.
	 */
	private int fileCounter = 0;
	/**
	 * Created with the default Handler constructor, so it binds to the Looper of the thread that
	 * builds this player; every posted task runs on that thread.
	 */
	private final Handler handler = new BufferHandler(this);
	public BufferedPlayer(Context context,TextView timeText){
        this.context=context;
		this.timeText=timeText;
	}

	
	private MediaPlayer createPlayer(File playableFile) throws IOException {
		MediaPlayer newPlayer = new MediaPlayer();
		displayEnabled=true;
		
		newPlayer.setOnErrorListener(new ErrorListener(this));

		newPlayer.setOnCompletionListener(new CompletionListener(this));

		FileInputStream in = new FileInputStream(playableFile);
		newPlayer.setDataSource(in.getFD());
		in.close();
		newPlayer.prepare();
		return newPlayer;
		
	
	}
	/**
	 * Works both as the download loop condition and as the test for posting cleanup.
	 */
	private boolean shouldContinueBuffering() {
		if (stopRequested) {
			if (null != mediaPlayer) {
				mediaPlayer.pause();
			}
			return false;
		}
		return true;
	}

	private void postPlaybackCheck() {
		BufferCheckTask playIfEnoughDownloaded = new BufferCheckTask(this);
		handler.post(playIfEnoughDownloaded);
	}

	/**
	 * Plays a copy rather than the download file, so the player reads a file of fixed length while
	 * the download keeps writing. With fileCounter 0 it writes playingMedia0.dat and leaves the
	 * counter at 1. The one-second sleep blocks the handler thread after the toast.
	 */
	final void playBufferedCopy() {
		try {
			showImageToast(context,R.drawable.ready);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			File playerFile = new File(context.getCacheDir(), 
				                       new StringBuilder("playingMedia")
									   .append(this.fileCounter++)
									   .append(".dat")
									   .toString());
			copyFile(this.downloadFile, playerFile);

			Log.e(this.getClass().getName(),"Buffered File path: "+playerFile.getAbsolutePath());
			Log.e(this.getClass().getName(),"Buffered File length: "+playerFile.length());

			//生成mediaplayer对象
			this.mediaPlayer = createPlayer(playerFile);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.start();
			updateProgressDisplay();
		} catch (IOException ex) {
			Log.e(this.getClass().getName(),"Error initializing the MediaPlayer.", ex);
			return;
		}
	}

	/**
	 * Builds the new player before releasing the old one, then seeks to the saved position. With
	 * fileCounter 1 it writes playingMedia1.dat, raises the counter to 2 and deletes
	 * playingMedia0.dat.
	 */
	final void reloadBuffered() {
		try {
			//记录mediaplayer的状态
			boolean isPlaying = mediaPlayer.isPlaying();
			int curPosition = mediaPlayer.getCurrentPosition();
            //切换后要删除的播放文件
			File bufferedFile = new File(context.getCacheDir(),
					new StringBuilder("playingMedia")
					  .append(this.fileCounter - 1)
					  .append(".dat")
					  .toString());

			File playerFile = new File(context.getCacheDir(),
					new StringBuilder("playingMedia")
					  .append(this.fileCounter++)
					  .append(".dat")
					  .toString());
			playerFile.deleteOnExit();
			copyFile(this.downloadFile, playerFile);

			MediaPlayer oldPlayer = this.mediaPlayer;
			this.mediaPlayer.pause();
			this.mediaPlayer = createPlayer(playerFile);
			oldPlayer.release();

			this.mediaPlayer.seekTo(curPosition);

			int duration = this.mediaPlayer.getDuration();
			int curPos = this.mediaPlayer.getCurrentPosition();
			int remaining = duration - curPos;
			//若果之前是播放状态，则继续播放
			if (isPlaying || remaining <= 1000) {
				this.mediaPlayer.start();
			}

			// The previous copy is deleted only after the switch, because the old player read from
			// it until release.
			bufferedFile.delete();
		} catch (Exception ex) {
			Log.e(this.getClass().getName(),
					"Error updating to newly loaded content.", ex);
		}
	}

	private void postCleanup() {
		CleanupTask cleanup = new CleanupTask(this);
		handler.post(cleanup);
	}

	public MediaPlayer getMediaPlayer() {
		return this.mediaPlayer;
	}
	/**
	 * 弹出图片消息框
	 * @param context 上下文
	 * @param resourceId 图片资源ID，如R.drawable.ready
	 */
	public void showImageToast(Context context,int resourceId){
	 Toast toast = new Toast(context);
	 ImageView view = new ImageView(context);
	 view.setBackgroundResource(resourceId);
	 toast.setView(view);
	 toast.setGravity(Gravity.CENTER, 0, 0);
	 toast.show();
	}
	public void setRemindView(RemindView remindView){
		this.remindView=remindView;
	}
	/**
	 * Overwrites newLocation, and throws IOException when oldLocation does not exist.
	 */
	public void copyFile(File oldLocation, File newLocation)
			throws IOException {

		if (oldLocation.exists()) {
			BufferedInputStream  reader = new BufferedInputStream( new FileInputStream(oldLocation) );
			BufferedOutputStream  writer = new BufferedOutputStream(new FileOutputStream(newLocation, false));
			try {
				byte[]  buff = new byte[8192];
				int numChars;
				while ( (numChars = reader.read(  buff, 0, buff.length ) ) != -1) {
					writer.write( buff, 0, numChars );
				}
			}  catch( IOException ex ) {
				throw new IOException("IOException when transferring " + oldLocation.getPath() + " to " + newLocation.getPath());
			}finally { // finally close the files
				if (reader != null) {
					try  {
						writer.close();
						reader.close();
					}  catch (IOException ex){
						Log.e(this.getClass().getName(),
								"Error closing files when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() );
					}
				}
			}
		} else {
			throw new IOException("Old location does not exist when transferring " + oldLocation.getPath() + " to " + newLocation.getPath() );
		}
	}
	
	
	/**
	 * Without a network only a toast is shown; otherwise DownloadTask runs with the URI on a new
	 * thread.
	 */
	public void startDownload(String uri) {
		if(!NetworkUtils.isNetworkAvailable(context)){
			Toast.makeText(context,R.string.network_error,Toast.LENGTH_SHORT).show();
		}else{
			Runnable r = new DownloadTask(this, uri);

			new Thread(r).start();
		}
	}
	/**
	 * Shows the position as m:ss, e.g. 65000 ms gives minute 1, second 5 and "1:05". It redraws
	 * every second only while the player is playing.
	 */
	public void updateProgressDisplay() {
		if(!displayEnabled){
			return;
		}
		int curPosition = mediaPlayer.getCurrentPosition();
		int minute=curPosition/1000/60;
		int second=curPosition/1000%60;
		if(second<10){
			timeText.setText(new StringBuilder()
			.append(minute)
			.append(":0")
			.append(second)
			.toString());
		}else{

			timeText.setText(new StringBuilder()
			.append(minute)
			.append(":")
			.append(second)
			.toString());
		}
		if (mediaPlayer.isPlaying()) {
			ProgressTask progressTask = new ProgressTask(this);
			handler.postDelayed(progressTask, 1000);
		}
	}
	/**
	 * Runs on the calling thread and replaces any earlier downloadingMedia.dat. Reading stops when
	 * read returns zero or less, or when a stop is requested.
	 */
	public void downloadMedia(String mediaUrl) throws IOException {
		URL url = new URL(mediaUrl);
		URLConnection cn = url.openConnection();
		cn.connect();
		InputStream stream = cn.getInputStream();
		if (stream == null) {
			Log.e(this.getClass().getName(),"Unable to create InputStream for mediaUrl:" + mediaUrl);
		}
		this.downloadFile = new File(context.getCacheDir(),
				                     "downloadingMedia.dat");
		if (this.downloadFile.exists()) {
			this.downloadFile.delete();
		}
		
		FileOutputStream out = new FileOutputStream(this.downloadFile);
		byte buf[] = new byte[16384];
		int totalBytesRead = 0;
		int incrementalBytesRead = 0;
		do {
			int numread = stream.read(buf);
			if (numread <= 0){
				break;
			}
			out.write(buf, 0, numread);
			totalBytesRead += numread;
			incrementalBytesRead += numread;
			// After 60000 bytes, bufferedSeconds is 60 and percent is 50. Past 120000 bytes the
			// percent exceeds 100 and no more messages are sent.
			this.bufferedSeconds = incrementalBytesRead / 1000;
			int percent=this.bufferedSeconds * 100 / 120;//以120为满计算缓冲百分比
			if(percent<=100){
			Message msg=this.handler.obtainMessage();
			msg.arg1=2;//缓存铃声
			msg.arg2=percent;
			this.handler.sendMessage(msg);
			}
			postPlaybackCheck();
		}while (shouldContinueBuffering());
        
		stream.close();
		out.close();

		// Cleanup is posted only when the download finished without a stop request.
		if (shouldContinueBuffering()) {
			postCleanup();
		}
	}
}
