/*
 * Downloads one byte range of a FileDownloader's file with an HTTP Range request, writing into the
 * shared local file at the range's own offset. After each read it stores the segment's progress
 * and posts a what 1 message with the byte count to the downloader's handler. The downloader's
 * state is checked between reads to stop on pause, and one what -1 message is posted once every
 * thread of the downloader has failed.
 */
package net.bradavo.show;

import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import net.bradavo.show.util.Logger;

public class DownloadThread extends Thread {
	final FileDownloader task;

	private int index;
	private int start;
	private int end;
	/**
	 * Bytes of this segment already written, counted from start; the resume point is start +
	 * downloaded.
	 */
	private int downloaded;
	private String key;

	public DownloadThread(FileDownloader task, int index, int start, int end, int downloaded, String key) {
		super();
		this.task = task;
		this.index = index;
		this.start = start;
		this.end = end;
		this.downloaded = downloaded;
		this.key = key;
	}

	@Override
	public void run() {
		InputStream input = null;
		RandomAccessFile randOut = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(task.currentUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(60000);
			conn.setConnectTimeout(60000);
			conn.setRequestMethod("GET");
			// For start 1000, downloaded 200 and end 1999 this asks for bytes=1200-1999, the end
			// being inclusive.
			conn.setRequestProperty("Range", "bytes=" + (start + downloaded) + "-" + end);
			// Mode "rwd" writes file content synchronously, so stored progress does not run ahead
			// of the bytes on disk.
			randOut = new RandomAccessFile(task.filePath, "rwd");
			randOut.seek(start + downloaded);
			Logger.log("offer", conn);
			input = conn.getInputStream();
			// only the asked range may be written at this offset: a finished segment's empty range,
			// or a server that ignores ranges, sends something else
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("range not served: " + conn.getResponseCode());
			}
			byte[] buffer = new byte[1024 * 50];
			int length = -1;
			while ((length = input.read(buffer)) != -1) {
				randOut.write(buffer, 0, length);
				downloaded += length;
				// Saved after every write so a restarted download resumes after the last stored
				// byte.
				task.store.updateProgress(index, downloaded, key);

				Message result = Message.obtain();
				result.what = 1;
				result.obj = task.info;
				result.arg1 = length;
				result.arg2 = task.position;
				task.handler.sendMessage(result);
				// 暂停后停止读取
				if (task.state == 3) {
					break;
				}
			}

		} catch (Exception e) {
			// the threads fail together, so they count their failures one at a time
			synchronized (task) {
				task.failCount++;
				// With the default four threads, the fourth counted failure posts the message;
				// arg2 stays 0, and state 1 marks the downloader as not running.
				if (task.failCount >= task.threadCount) {
					task.state = 1;
					Message result = Message.obtain();
					result.what = -1;
					result.obj = task.info;
					result.arg1 = task.position;
					task.handler.sendMessage(result);
				}
			}

			e.printStackTrace();
		} finally {
			try {
				if (input != null) {
					input.close();
				}
				if (randOut != null) {
					randOut.close();
				}
				conn.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
