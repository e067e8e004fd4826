/*
 * Downloads one address into its BufferedPlayer on whatever thread runs it. An IOException is only
 * logged, so whoever started the download hears nothing of the failure.
 */
package cn.renvanex.listenmusic.player;

import android.util.Log;

import java.io.IOException;

class DownloadTask implements Runnable {
	final BufferedPlayer player;
	private String uri;
	DownloadTask(BufferedPlayer player, String uri){
		this.player=player;
		this.uri=uri;
	}
	@Override
	public void run() {
		try {
			player.downloadMedia(uri);
		} catch (IOException ex) {
			Log.e(this.getClass().getName(), "Unable to download " + uri, ex);
		}
	}
}
