/*
 * Check posted after each downloaded chunk. It starts playback once 120 units are buffered and no
 * player exists. It reloads the growing download when the current copy has 1000 ms or less left.
 */
package cn.renvanex.listenmusic.player;

import android.util.Log;

class BufferCheckTask implements Runnable{
	final BufferedPlayer player;
	BufferCheckTask(BufferedPlayer player){
		this.player=player;
	}
	@Override
	public void run() {
		if (null == player.mediaPlayer) {
			if (player.bufferedSeconds >= 120) {
				try {
					player.playBufferedCopy();
				} catch (Exception ex) {
					Log.e(this.getClass().getName(),
							"Error copying buffered conent.", ex);
				}
			}
		} else if (player.mediaPlayer.getDuration()
				- player.mediaPlayer.getCurrentPosition() <= 1000) {
			player.reloadBuffered();
		}
		
	}
}
