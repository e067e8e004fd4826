/*
 * Downloads one file over several threads, each fetching a contiguous byte range into a
 * preallocated local file. resolveSegments must run before start: it follows redirects to learn
 * the final URL and size, then either reloads saved segments from SegmentStore to resume or splits
 * the file anew. start launches one DownloadThread per segment; the threads share this object's
 * state, failCount and handler, and pause only sets the state they poll. DownloadProgressHandler
 * calls removeRecord and reset once the file is done or has failed.
 */
package net.bradavo.show;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.bradavo.show.model.DownloadTask;
import net.bradavo.show.util.Logger;

public class FileDownloader {
	private List segments;// 缓存各线程下载的长度
	private String originalUrl;
	/**
	 * Address the threads download from: the original URL until a redirect replaces it.
	 */
	public String currentUrl;
	private int contentLength;// 文件大小
	int threadCount = 4; // 载线程数
	int state = 1; // 1 = 未运行, 2 = 下载中, 3 = 暂停
	Handler handler;
	DownloadTask info;
	String filePath;
	int position;
	/**
	 * Segment records are keyed by the original URL, so a resumed download finds them even when
	 * the redirect target changes.
	 */
	SegmentStore store;

	/**
	 * Incremented by failing threads while they hold this object's lock.
	 */
	int failCount = 0;

	public FileDownloader(DownloadTask info, String localFilePath, Context context, Handler handler) {
		failCount = 0;
		Logger.debug("lofile", "/" + localFilePath);
		this.info = info;
		this.originalUrl = info.url; // 原始文件URL
		this.currentUrl = originalUrl;
		this.filePath = localFilePath;// 本地文件路径
		this.handler = handler;
		store = new SegmentStore(context);
	}

	// 是否尚无记录
	private boolean isNotRecorded(String url) {
		return !store.hasRecord(url);
	}

	/**
	 * Redirects are followed by hand so each Location is seen: the first request uses originalUrl,
	 * later ones currentUrl, and the loop ends on the first non-redirect response.
	 */
	private void fetchContentLength() throws IOException {
		try {
			HttpURLConnection conn = null;
			URL url;
			boolean again = true;
			boolean isfirst = true;
			while (again) {

				if (isfirst) {
					url = new URL(this.originalUrl);
					isfirst = false;
				} else {
					url = new URL(this.currentUrl);

				}
				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(30 * 1000);
				conn.setConnectTimeout(30 * 1000);
				conn.setRequestMethod("GET");
				conn.setInstanceFollowRedirects(false);
				int code = conn.getResponseCode();
				Logger.log("offer", ">>>>>>>>>>" + code);

				// a moved address may be given relative to the one asked
				if (code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP
						|| code == HttpURLConnection.HTTP_SEE_OTHER || code == 307 || code == 308) {
					this.currentUrl = new URL(url, conn.getHeaderField("Location")).toString();

					Logger.log("offer", ">>>>>2url>" + originalUrl);

					conn.disconnect();
					again = true;
				} else {
					again = false;

				}
			}

			// getContentLength gives -1 when the server sends no length.
			this.contentLength = conn.getContentLength();
			conn.disconnect();
		}

		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public File getFile() {
		return new File(filePath);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void removeRecord(String url) {
		Logger.debug("delete", "." + url);
		store.delete(url);
	}

	public boolean isRunning() {
		return state == 2;
	}

	/**
	 * Stored segments are summed to resume; a stored total of 0 drops the record and splits the
	 * file anew.
	 */
	public DownloadPlan resolveSegments() throws IOException {
		fetchContentLength();
		boolean isfirst = isNotRecorded(this.originalUrl);

		if (!isfirst) {
			this.segments = store.getSegments(this.originalUrl);
			Logger.debug("TAG", "not isFirst size=" + segments.size());
			int downloadLength = 0;
			int total = 0;
			for (int i = 0; i < this.segments.size(); i++) {
				Segment info = (Segment) segments.get(i);
				downloadLength += info.getDownloaded();
				// Ends are inclusive, so a segment from 0 to 2499 holds 2500 bytes.
				int leftLength = info.getEnd() - info.getStart() + 1;
				total += leftLength;
			}
			if (total > 0) {
				return new DownloadPlan(total, downloadLength, this.originalUrl);
			} else {
				this.removeRecord(this.originalUrl);
				return this.createSegments();
			}
		}
		return createSegments();

	}

	public DownloadPlan createSegments() throws IOException {
		preallocateFile();
		// For 10003 bytes and 4 threads, range is 2500: segments 0-2499, 2500-4999, 5000-7499, and
		// the last 7500-10002 takes the 3 leftover bytes.
		int range = contentLength / threadCount;
		this.segments = new ArrayList();
		for (int i = 0; i < threadCount - 1; i++) { // 为每段文件创建一条记录
			Segment info = new Segment(i, i * range, (i + 1) * range - 1, 0, contentLength, this.originalUrl);
			segments.add(info);
		}
		Segment info = new Segment(threadCount - 1, (threadCount - 1) * range, contentLength - 1, 0, contentLength, this.originalUrl); // 新增一条(最后一段)线程记录
		segments.add(info);
		// Saved before any thread runs, so each thread's progress updates have a record to write
		// to.
		store.saveSegments(segments);
		return new DownloadPlan(contentLength, 0, this.originalUrl);

	}

	public void preallocateFile() throws IOException {

		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.createNewFile();
			}
			RandomAccessFile randOut = new RandomAccessFile(file, "rwd");
			// Sizing the file up front lets every thread seek to its own offset and write in any
			// order.
			randOut.setLength(contentLength);
			randOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	public void start() {
		if (this.segments != null) {
			Logger.debug("start", "///" + state);
			// Does nothing before resolveSegments has filled segments, or while already
			// downloading, so a second set of threads is not started.
			if (state != 2) {
				state = 2;
				Logger.debug("start", "///");
				for (int i = 0; i < this.segments.size(); i++) {
					Segment t = (Segment) segments.get(i);
					DownloadThread downloadThread = new DownloadThread(this, t.getThreadId(), t.getStart(), t.getEnd(), t.getDownloaded(), t.getUrl());
					downloadThread.start();
				}
			}
		}

	}

	/**
	 * Threads check this after each read, so they stop after their current chunk; none are joined.
	 */
	public void pause() {
		state = 3;
	}

	public void reset() {
		state = 1;
	}
}
