package net.bradavo.show;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import cn.renvanex.listenmusic.util.NetworkUtils;
import net.bradavo.show.model.DownloadTask;

/**
 * The offer wall's controller. It is not an Activity: the Activity that hosts the wall creates it
 * with itself, and it fills that Activity with the wall's list.
 */
public class MainLoadCavasActivity {
	Activity hostActivity;
	ArrayList items = new ArrayList();
	int page = 1;
	AppListAdapter adapter;
	MainView mainView;
	ListView appListView;
	ListPageHandler pageHandler;
	ListLoader loader;
	HashMap downloaderMap = new HashMap();
	// only touched on the main thread
	Queue downloadQueue = new LinkedList();
	Drawable installBackground;
	Drawable downloadBackground;
	DownloadProgressHandler progressHandler;
	private NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);

	public MainLoadCavasActivity(Activity hostActivity) {
		this.hostActivity = hostActivity;
		pageHandler = new ListPageHandler(this);
		progressHandler = new DownloadProgressHandler(this);
		installBackground = asset("install.png");
		downloadBackground = asset("download.png");
		mainView = new MainView(this);
		adapter = new AppListAdapter(this);
		appListView.setAdapter(adapter);
		hostActivity.setContentView(mainView);
		hostActivity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		loader = new ListLoader(this);
		loader.load();
	}

	private Drawable asset(String name) {
		return new BitmapDrawable(hostActivity.getResources(),
				getClass().getResourceAsStream("/net/bradavo/show/assets/" + name));
	}

	/**
	 * A connectivity change: when the network is up and the list failed to load, loads it again.
	 */
	void handleBroadcast() {
		if (NetworkUtils.isNetworkAvailable(hostActivity) && mainView.messageText.getVisibility() == View.VISIBLE) {
			new RetryClickListener(loader.handler, true).onClick(mainView.messageText);
		}
	}

	/**
	 * Hands the downloaded package to the installer.
	 */
	void onDownloadComplete(DownloadTask task, ItemHolder holder) {
		if (holder != null) {
			holder.actionButton.setText("安装");
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(packageFile(task)), "application/vnd.android.package-archive");
		hostActivity.startActivity(intent);
	}

	File packageFile(DownloadTask task) {
		return new File(Environment.getExternalStorageDirectory(), task.packageName + ".apk");
	}

	boolean isInstalled(String packageName) {
		try {
			hostActivity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The host is going: stops listening for connectivity and pauses the running downloads, which
	 * keep their segments for the next visit.
	 */
	public void onHostDestroyed() {
		hostActivity.unregisterReceiver(receiver);
		for (Object downloader : downloaderMap.values()) {
			((FileDownloader) downloader).pause();
		}
	}
}
