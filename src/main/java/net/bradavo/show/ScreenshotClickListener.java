/*
 * On each tap, builds a new gallery over the app's screenshot addresses, backed by CavasAdapter,
 * and shows it in a dialog titled with the app's name. Nothing is kept between taps.
 */
package net.bradavo.show;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Gallery;

import net.bradavo.show.model.DownloadTask;

/**
 * Tapping a row shows the app's screenshots.
 */
class ScreenshotClickListener implements View.OnClickListener {
	final MainLoadCavasActivity activity;
	private final DownloadTask task;

	ScreenshotClickListener(MainLoadCavasActivity activity, DownloadTask task) {
		this.activity = activity;
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		Gallery gallery = new Gallery(activity.hostActivity);
		gallery.setAdapter(new CavasAdapter(activity.hostActivity, task.screenshots, gallery));
		new AlertDialog.Builder(activity.hostActivity).setTitle(task.name).setView(gallery).show();
	}
}
