package cn.renvanex.listenmusic.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvanex.listenmusic.R;
import cn.renvanex.listenmusic.data.CoverImages;
import cn.renvanex.listenmusic.player.BufferedPlayer;
import cn.renvanex.listenmusic.task.DelayedTollGateTask;
import cn.renvanex.listenmusic.ui.RemindView;
import cn.renvanex.listenmusic.util.RandomValuePicker;

import java.util.Random;

/**
 * Plays the round's songs one by one; the answer picker opens when a clip ends, and tapping the
 * face that follows plays the next song.
 */
public class MusicPlayActivity extends Activity implements View.OnClickListener {
	private BufferedPlayer player;
	private ImageView cover;
	private RemindView remindView;
	private Random random = new Random();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		cover = (ImageView) findViewById(R.id.cover);
		remindView = (RemindView) findViewById(R.id.remind);
		remindView.setOnClickListener(this);
		player = new BufferedPlayer(this, (TextView) findViewById(R.id.time));
		player.setRemindView(remindView);
		playNext();
	}

	@Override
	public void onClick(View v) {
		playNext();
	}

	private void playNext() {
		String url = RandomValuePicker.randomValue();
		if (url == null) {
			// no songs left: the round is over
			new DelayedTollGateTask(this).execute(new String[0]);
			return;
		}
		// the face stays hidden until this song is answered
		remindView.setVisibility(View.INVISIBLE);
		cover.setImageResource(CoverImages.coverIds[random.nextInt(CoverImages.coverIds.length)]);
		player.startDownload(url);
	}

	@Override
	protected void onDestroy() {
		MediaPlayer mediaPlayer = player.getMediaPlayer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
}
