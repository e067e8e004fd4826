/*
 * Releases the failed player and logs the error codes. Returning false tells MediaPlayer the error
 * was not handled, so the completion listener is called next.
 */
package cn.renvanex.listenmusic.player;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final BufferedPlayer player;
	ErrorListener(BufferedPlayer player){
		this.player=player;
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mp.release();
		Log.e(this.getClass().getName(),
				"Error in MediaPlayer: (" + what + ") with extra (" +extra	 + ")");
		return false;
	}
	
}
