/*
 * Redraws the play time; updateProgressDisplay posts a new one each second while playing.
 */
package cn.renvanex.listenmusic.player;

class ProgressTask implements Runnable {
	final BufferedPlayer player;
	ProgressTask(BufferedPlayer player) {
		this.player=player;
	}
	@Override
	public void run() {
		player.updateProgressDisplay();
	}
	
}
