/*
 * Applies download events on the UI thread to the app list rows and the shared download queue.
 * Message what 2 redraws a row from a task's stored totals, what 1 adds one chunk of bytes sent by
 * a DownloadThread, and what -1 reports a failure. Rows are found by a tag equal to the item
 * position, so an off-screen row is skipped while the task counters still change. On completion or
 * failure the FileDownloader leaves downloaderMap and the next queued downloader is started.
 */
package net.bradavo.show;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import net.bradavo.show.model.DownloadTask;

class DownloadProgressHandler extends Handler {
	final MainLoadCavasActivity activity;

	DownloadProgressHandler(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			DownloadTask downloadTask = (DownloadTask) msg.obj;

			int position = msg.arg1;
			// The position is boxed, so the row must carry an Integer tag of the same value.
			ItemHolder holder = (ItemHolder) activity.appListView.findViewWithTag(position);
			if (holder != null) {

				holder.progressView.setVisibility(View.VISIBLE);
				holder.progressText.setVisibility(View.VISIBLE);
				holder.actionLayout.setVisibility(View.GONE);
				ProgressView progressView = holder.progressView;
				progressView.setTotal(downloadTask.totalSize);
				progressView.setCurrent(downloadTask.downloadedSize);
				holder.progressText.setText(downloadTask.percent + "% 已下载");
			}
		} else if (msg.what == 1) {
			DownloadTask downloadTask = (DownloadTask) msg.obj;
			String id = downloadTask.url;
			int pg = msg.arg1;
			int position = msg.arg2;
			ItemHolder holder = (ItemHolder) activity.appListView.findViewWithTag(position);
			// a row off screen is not found: the download goes on counting without it
			ProgressView progressView = holder != null ? holder.progressView : null;
			// arg1 is the byte count of one read, added both to the task and to the row's bar.
			downloadTask.downloadedSize += pg;
			if (progressView != null) {
				progressView.setCurrent(progressView.current + pg);
			}
			// The record is removed and the downloader reset before the next queued one starts;
			// poll drops whatever sits at the queue head, then peek starts the new head.
			if (downloadTask.downloadedSize >= downloadTask.totalSize) {

				FileDownloader task = (FileDownloader) activity.downloaderMap.get(id);
				if (task != null) {
					task.removeRecord(id);
					task.reset();
				}

				activity.downloaderMap.remove(id);
				activity.downloadQueue.poll();

				task = (FileDownloader) activity.downloadQueue.peek();

				if (task != null) {
					task.start();
				}
				downloadTask.state = 3;

				if (holder != null) {
					holder.progressView.setVisibility(View.GONE);
					holder.progressText.setVisibility(View.GONE);
					holder.actionLayout.setVisibility(View.VISIBLE);
					holder.actionButton.setBackgroundDrawable(activity.installBackground);
				}

				activity.onDownloadComplete(downloadTask, holder);

			}
			TextView progressText = holder != null ? holder.progressText : null;
			// Rounds to two decimals: 512 of 2048 bytes gives round(0.25 × 10000) = 2500, then
			// 25.0.
			downloadTask.percent = (Math.round(downloadTask.downloadedSize * 1.0 / downloadTask.totalSize * 10000) * 1.0 / 100);
			if ((progressText != null) && (progressView != null)) {
				// The text uses the bar's own counts, capped at 100 so extra bytes never show
				// more.
				double shownPercent = Math.round(progressView.current * 1.0 / progressView.total * 10000) * 1.0 / 100;
				if (shownPercent >= 100d) {
					shownPercent = 100d;
				}
				progressText.setText(shownPercent + "% 已下载");
			}

			if (downloadTask.percent >= 100d) {
				downloadTask.percent = 100d;
			}

		} else if (msg.what == -1) {
			// arg2 of 1 picks the no-SD-card toast; DownloadThread leaves arg2 at 0, which gives
			// the general failure toast.
			if (msg.arg2 == 1) {
				Toast.makeText(activity.hostActivity, "您没有安装SD卡, 无法下载", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.hostActivity, "下载失败", Toast.LENGTH_SHORT).show();
			}

			DownloadTask downloadTask = (DownloadTask) msg.obj;

			FileDownloader task = (FileDownloader) activity.downloaderMap.get(downloadTask.url);
			if (task != null) {
				// The partial file and its segment record are deleted so a later attempt starts
				// from zero, and the downloader is removed from the queue wherever it sits.
				task.getFile().delete();
				task.removeRecord(downloadTask.url);
				task.reset();
				activity.downloadQueue.remove(task);
			}

			activity.downloaderMap.remove(downloadTask.url);

			task = (FileDownloader) activity.downloadQueue.peek();

			if (task != null) {
				task.start();
			}
			// The task goes back to state 0 and its row shows the download button again.
			downloadTask.state = 0;

			int position = msg.arg1;

			ItemHolder holder = (ItemHolder) activity.appListView.findViewWithTag(position);
			if (holder != null) {

				holder.progressView.setVisibility(View.GONE);
				holder.progressText.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.actionButton.setBackgroundDrawable(activity.downloadBackground);
			}

		}
	}
}
