package net.bradavo.show.model;

/**
 * One app of the wall's list and the state of its download.
 */
public class DownloadTask {
	public String url; // the package file
	public int totalSize;
	public int downloadedSize;
	public double percent;
	public int state; // 0 not downloaded, 3 downloaded
	public String name;
	public String packageName;
	public String[] screenshots;
}
