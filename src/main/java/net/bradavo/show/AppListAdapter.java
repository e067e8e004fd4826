/*
 * Adapts the activity's list of DownloadTask entries to rows, reusing a recycled ItemHolder when
 * one is passed in. Each row's label, background and visible parts come from shared activity
 * state: whether the package is installed, whether its state is 3, and whether a downloader is
 * registered for its address. setItems swaps the backing list without notifying the list view, so
 * the caller must refresh the view itself.
 */
package net.bradavo.show;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.bradavo.show.model.DownloadTask;

/**
 * One row for each app shown; a row is tagged with its position, where the download progress
 * finds it.
 */
class AppListAdapter extends BaseAdapter {
	final MainLoadCavasActivity activity;
	private List items = new ArrayList();

	AppListAdapter(MainLoadCavasActivity activity) {
		this.activity = activity;
	}

	void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadTask task = (DownloadTask) items.get(position);
		ItemHolder holder = convertView == null ? new ItemHolder(activity.hostActivity) : (ItemHolder) convertView;
		// The tag must be reset when a row is reused, because progress updates find a row with
		// findViewWithTag(position).
		holder.setTag(position);
		holder.nameText.setText(task.name);
		boolean installed = activity.isInstalled(task.packageName);
		holder.actionButton.setText(installed ? "打开" : task.state == 3 ? "安装" : "下载");
		holder.actionButton.setBackgroundDrawable(installed || task.state == 3 ? activity.installBackground
				: activity.downloadBackground);
		// While a download runs, the progress bar and text take the place of the action button.
		boolean downloading = activity.downloaderMap.containsKey(task.url);
		holder.progressView.setVisibility(downloading ? View.VISIBLE : View.GONE);
		holder.progressText.setVisibility(downloading ? View.VISIBLE : View.GONE);
		holder.actionLayout.setVisibility(downloading ? View.GONE : View.VISIBLE);
		holder.actionButton.setOnClickListener(new ActionClickListener(activity, task, position));
		holder.setOnClickListener(new ScreenshotClickListener(activity, task));
		return holder;
	}
}
