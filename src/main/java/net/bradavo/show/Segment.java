package net.bradavo.show;

/**
 * One thread's part of a download: bytes start to end of the file, of which downloaded are done.
 */
public class Segment {
	private int threadId;
	private int start;
	private int end;
	private int downloaded;
	private int fileSize;
	private String url;

	public Segment(int threadId, int start, int end, int downloaded, int fileSize, String url) {
		this.threadId = threadId;
		this.start = start;
		this.end = end;
		this.downloaded = downloaded;
		this.fileSize = fileSize;
		this.url = url;
	}

	public int getThreadId() {
		return threadId;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public int getFileSize() {
		return fileSize;
	}

	public String getUrl() {
		return url;
	}
}
