/*
 * Picks the action for one row's button from the app's current state, checked in this order:
 * installed, downloaded (state 3), no external storage, then not yet downloading. A new download
 * is recorded in downloaderMap under its address and appended to downloadQueue. SegmentResolver
 * then plans its segments on a fresh thread.
 */
package net.bradavo.show;

import android.os.Environment;
import android.view.View;

import net.bradavo.show.model.DownloadTask;

/**
 * A row's action button: opens an installed app, installs a downloaded one, or queues its
 * download.
 */
class ActionClickListener implements View.OnClickListener {
	final MainLoadCavasActivity activity;
	private final DownloadTask task;
	private final int position;

	ActionClickListener(MainLoadCavasActivity activity, DownloadTask task, int position) {
		this.activity = activity;
		this.task = task;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (activity.isInstalled(task.packageName)) {
			new AppLauncher(activity.hostActivity).launch(task.packageName);
		} else if (task.state == 3) {
			activity.onDownloadComplete(task, (ItemHolder) activity.appListView.findViewWithTag(position));
		} else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// arg2 1: no SD card
			activity.progressHandler.obtainMessage(-1, position, 1, task).sendToTarget();
		} else if (!activity.downloaderMap.containsKey(task.url)) {
			FileDownloader downloader = new FileDownloader(task, activity.packageFile(task).getPath(),
					activity.hostActivity, activity.progressHandler);
			downloader.setPosition(position);
			// The address is registered here, so a second tap on the same app falls through every
			// branch and does nothing.
			activity.downloaderMap.put(task.url, downloader);
			activity.downloadQueue.add(downloader);
			new Thread(new SegmentResolver(activity, downloader, position)).start();
		}
	}
}
