/*
 * Runs on the handler thread after a full download: switches playback to the complete file, then
 * deletes the download.
 */
package cn.renvanex.listenmusic.player;

class CleanupTask implements Runnable {
	final BufferedPlayer player;
	CleanupTask(BufferedPlayer player){
		this.player=player;
	}
	@Override
	public void run() {
		player.reloadBuffered();
		player.downloadFile.delete();
		
	}
}
