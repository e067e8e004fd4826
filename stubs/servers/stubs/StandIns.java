/*
 * Starts the stand-ins of stubs/ once for a run: the web servers of WebStandIn and the FTP server
 * of SongListFtp.
 */
package stubs;

public class StandIns {
	public static final WebStandIn web = new WebStandIn();
	public static final SongListFtp ftp = new SongListFtp();
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (!started) {
			web.start();
			ftp.start();
			started = true;
		}
	}
}
