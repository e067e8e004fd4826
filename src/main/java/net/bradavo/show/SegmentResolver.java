package net.bradavo.show;

import android.os.Message;

import java.io.IOException;

import net.bradavo.show.model.DownloadTask;

/**
 * Runs twice: first off the main thread, where it plans the download's segments and shows its
 * progress, or reports the download failed when its size or file can't be had; then, posted to
 * the main thread, where it starts the head of the download queue.
 */
class SegmentResolver implements Runnable {
	final MainLoadCavasActivity activity;
	private final FileDownloader downloader;
	private final int position;
	private boolean resolved = false;

	SegmentResolver(MainLoadCavasActivity activity, FileDownloader downloader, int position) {
		this.activity = activity;
		this.downloader = downloader;
		this.position = position;
	}

	@Override
	public void run() {
		if (resolved) {
			FileDownloader head = (FileDownloader) activity.downloadQueue.peek();
			if (head != null) {
				head.start();
			}
			return;
		}
		DownloadPlan plan;
		try {
			plan = downloader.resolveSegments();
		} catch (IOException e) {
			// a failed download: arg1 is the row, as DownloadThread sends it
			Message.obtain(activity.progressHandler, -1, position, 0, downloader.info).sendToTarget();
			return;
		}
		DownloadTask task = downloader.info;
		task.totalSize = plan.total;
		task.downloadedSize = plan.downloaded;
		task.percent = Math.round(task.downloadedSize * 1.0 / task.totalSize * 10000) * 1.0 / 100;
		Message.obtain(activity.progressHandler, 2, position, 0, task).sendToTarget();
		resolved = true;
		activity.progressHandler.post(this);
	}
}
