/*
 * Stand-in for the FTP server files.example, which can't be had here: Apache FtpServer on port 21
 * of this machine (stubs/hosts points the name at it). User ftpuser, with the password that
 * XmlDownloader gives, reads the song lists /web/xml/0.xml to 267.xml, written from
 * stubs/songs.txt: each names 22 songs with the addresses of their .mp3 files on the ringtone
 * site's stand-in.
 */
package stubs;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;

public class SongListFtp {
	static final int LISTS = 268;
	static final int SONGS_PER_LIST = 22;

	private FtpServer server;

	public void start() throws Exception {
		Path root = Files.createTempDirectory("ftp");
		Path xml = Files.createDirectories(root.resolve("web/xml"));
		for (int n = 0; n < LISTS; n++) {
			Files.write(xml.resolve(n + ".xml"), songList(n).getBytes(StandardCharsets.UTF_8));
		}
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
		BaseUser user = new BaseUser();
		user.setName("ftpuser");
		user.setPassword("PASSWORD_PLACEHOLDER");
		user.setHomeDirectory(root.toString());
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
	}

	public void stop() {
		server.stop();
	}

	/** List n, with no whitespace between tags. */
	static String songList(int n) {
		StringBuilder list = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><musics>");
		for (int i = 0; i < SONGS_PER_LIST; i++) {
			int song = (n * 7 + i) % WebStandIn.SONGS.size();
			list.append("<music><name>").append(WebStandIn.SONGS.get(song)).append("</name><value>http://wap.3533.com/mp3/")
					.append(song).append(".mp3</value></music>");
		}
		return list.append("</musics>").toString();
	}
}
