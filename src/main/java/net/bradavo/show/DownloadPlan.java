package net.bradavo.show;

/**
 * A download's size and how much of it is already done.
 */
public class DownloadPlan {
	final int total;
	final int downloaded;
	final String url;

	public DownloadPlan(int total, int downloaded, String url) {
		this.total = total;
		this.downloaded = downloaded;
		this.url = url;
	}
}
