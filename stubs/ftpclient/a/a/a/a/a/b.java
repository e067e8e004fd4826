/*
 * Stand-in for the FTP client that XmlDownloader was written against, which can't be had under this
 * name. It hands each call on to commons-net's FTPClient and has only the members XmlDownloader
 * calls.
 */
package a.a.a.a.a;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;

public class b {
	private final FTPClient client = new FTPClient();

	/** Connects to the host's FTP port. */
	public void a(String host) throws IOException {
		client.connect(host);
	}

	/** Logs in; false when the server refuses. */
	public boolean b(String user, String password) throws IOException {
		return client.login(user, password);
	}

	/** Local passive mode: the client opens the data connections. */
	public void l() {
		client.enterLocalPassiveMode();
	}

	/** Changes the working directory. */
	public boolean d(String path) throws IOException {
		return client.changeWorkingDirectory(path);
	}

	/** The stream of a file's content, or null when the server refuses it. */
	public InputStream f(String path) throws IOException {
		return client.retrieveFileStream(path);
	}

	/** Logs out. */
	public boolean k() throws IOException {
		return client.logout();
	}

	/** Disconnects. */
	public void b() throws IOException {
		client.disconnect();
	}
}
