/*
 * Stand-in for two web servers that can't be had here, on port 80 of this machine (stubs/hosts
 * points their names at it):
 * - the ringtone site wap.3533.com: pages of song links under /lingsheng/7/, a download page for
 *   each song and its .mp3 (silent MPEG audio frames), from the titles of stubs/songs.txt;
 * - the offer wall's ad server offers.example: the list of apps of stubs/offers.tsv at /list
 *   (/list?error=N answers error code N), each app's package file (with Range requests, sent
 *   slowly enough to watch a download run; with ?whole it answers the whole file whatever the
 *   Range, as a server that ignores ranges does), /moved/<code>/<package>.apk answering the
 *   redirect code with a relative Location to it, and its screenshots.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class WebStandIn implements HttpHandler {
	static final List<String> SONGS = lines("stubs/songs.txt");
	static final int SONGS_PER_PAGE = 6;
	static final int MP3_FRAMES = 320; // 320 frames of 417 bytes: over 120,000 bytes
	public static final int PACKAGE_SIZE = 800 * 1024;
	static final int PAGE_SIZE = 5;

	private HttpServer server;

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	static List<String> lines(String file) {
		try {
			List<String> lines = new ArrayList<String>();
			for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					lines.add(line);
				}
			}
			return lines;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
		Matcher m;
		try {
			if ((m = Pattern.compile("/lingsheng/7/(?:(\\d+)\\.php)?").matcher(path)).matches()) {
				html(exchange, songPage(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))));
			} else if ((m = Pattern.compile("/ring/(\\d+)\\.php").matcher(path)).matches()) {
				html(exchange, "<a href=\"/lingsheng/7/\">返回首页</a><a href=\"/mp3/" + m.group(1) + ".mp3\">点此下载</a>");
			} else if (path.matches("/mp3/\\d+\\.mp3")) {
				send(exchange, 200, "audio/mpeg", silentMp3());
			} else if (path.equals("/list")) {
				send(exchange, 200, "application/json", appList(host, query).getBytes(StandardCharsets.UTF_8));
			} else if ((m = Pattern.compile("/apk/(.+)\\.apk").matcher(path)).matches()) {
				packageFile(exchange, packageBytes(m.group(1)));
			} else if ((m = Pattern.compile("/moved/(\\d+)/(.+)").matcher(path)).matches()) {
				exchange.getResponseHeaders().set("Location", "/apk/" + m.group(2));
				send(exchange, Integer.parseInt(m.group(1)), "text/plain", new byte[0]);
			} else if ((m = Pattern.compile("/shot/(.+)/(\\d+)\\.png").matcher(path)).matches()) {
				send(exchange, 200, "image/png", screenshot(m.group(1) + m.group(2)));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			exchange.close();
		}
	}

	/** Page n of the ringtone list: home link, the marker, this page's songs, the next page. */
	static String songPage(int n) {
		StringBuilder page = new StringBuilder("<a href=\"/\">返回首页</a><a href=\"/lingsheng/\">手机铃声下载</a>");
		for (int i = 0; i < SONGS_PER_PAGE; i++) {
			int song = (n * SONGS_PER_PAGE + i) % SONGS.size();
			page.append("<a href=\"/ring/").append(song).append(".php\">").append(SONGS.get(song)).append("</a>");
		}
		return page.append("<a href=\"/lingsheng/7/").append(n + 1).append(".php\">下一页</a>").toString();
	}

	/** MPEG-1 layer III frames at 128 kbit/s, 44.1 kHz, with empty side info: silence. */
	static byte[] silentMp3() {
		byte[] mp3 = new byte[MP3_FRAMES * 417];
		for (int f = 0; f < MP3_FRAMES; f++) {
			mp3[f * 417] = (byte) 0xFF;
			mp3[f * 417 + 1] = (byte) 0xFB;
			mp3[f * 417 + 2] = (byte) 0x90;
			mp3[f * 417 + 3] = (byte) 0x64;
		}
		return mp3;
	}

	static String appList(String host, String query) {
		if (query != null && query.startsWith("error=")) {
			return "{\"code\":" + query.substring(6) + "}";
		}
		StringBuilder apps = new StringBuilder();
		for (String line : lines("stubs/offers.tsv")) {
			String[] app = line.split("\t");
			StringBuilder shots = new StringBuilder();
			for (int i = 0; i < Integer.parseInt(app[2]); i++) {
				shots.append(i == 0 ? "" : ",").append("\"").append(host).append("/shot/").append(app[1]).append("/").append(i).append(".png\"");
			}
			apps.append(apps.length() == 0 ? "" : ",").append("{\"name\":\"").append(app[0]).append("\",\"package\":\"").append(app[1])
					.append("\",\"url\":\"").append(host).append("/apk/").append(app[1]).append(".apk\",\"shots\":[").append(shots).append("]}");
		}
		return "{\"code\":0,\"ps\":" + PAGE_SIZE + ",\"us\":1,\"apps\":[" + apps + "]}";
	}

	/** The package file of an app: bytes that its name seeds. */
	public static byte[] packageBytes(String packageName) {
		byte[] bytes = new byte[PACKAGE_SIZE];
		new Random(packageName.hashCode()).nextBytes(bytes);
		return bytes;
	}

	/** The whole file, or the part that a Range header asks for, 4 KB every 10 ms. */
	static void packageFile(HttpExchange exchange, byte[] file) throws IOException {
		int start = 0;
		int end = file.length - 1;
		String range = "whole".equals(exchange.getRequestURI().getQuery()) ? null : exchange.getRequestHeaders().getFirst("Range");
		if (range != null) {
			Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
			if (!m.matches() || Integer.parseInt(m.group(1)) > Math.min(end, m.group(2).isEmpty() ? end : Integer.parseInt(m.group(2)))) {
				send(exchange, 416, "text/plain", new byte[0]);
				return;
			}
			start = Integer.parseInt(m.group(1));
			end = m.group(2).isEmpty() ? end : Math.min(end, Integer.parseInt(m.group(2)));
			exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + file.length);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(range == null ? 200 : 206, end - start + 1);
		OutputStream out = exchange.getResponseBody();
		for (int at = start; at <= end; at += 4096) {
			out.write(file, at, Math.min(4096, end + 1 - at));
			out.flush();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	static byte[] screenshot(String seed) throws IOException {
		BufferedImage image = new BufferedImage(160, 240, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(seed.hashCode() & 0xFFFFFF));
		graphics.fillRect(0, 0, 160, 240);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	static void html(HttpExchange exchange, String body) throws IOException {
		send(exchange, 200, "text/html; charset=UTF-8", ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}
}
