/*
 * Loads the app list on a new thread and reports to the LoadResultHandler it creates. A reply with
 * a nonzero code gives what -1 and arg1 set to that code. Success stores ps and us in Preferences,
 * turns each app into a DownloadTask, and gives what 1 with the list, arg1 set to ps, and the
 * address and elapsed time in the data bundle. Any exception gives what -1, arg1 -1 and the
 * exception as obj.
 */
package net.bradavo.show;

import android.os.Bundle;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import net.bradavo.show.model.DownloadTask;

/**
 * Fetches the list of apps from AppConfig.listUrl on a background thread and hands the result to
 * LoadResultHandler.
 */
class ListLoader implements Runnable {
	final MainLoadCavasActivity activity;
	final LoadResultHandler handler;

	ListLoader(MainLoadCavasActivity activity) {
		this.activity = activity;
		this.handler = new LoadResultHandler(activity);
	}

	void load() {
		new Thread(this).start();
	}

	@Override
	public void run() {
		long begin = System.currentTimeMillis();
		// The message is taken up front so every branch fills it and exactly one send happens at
		// the end.
		Message message = handler.obtainMessage();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.listUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Reads the whole body as one string, because the \A delimiter matches only at the
			// start of input. An empty body makes next throw, which ends in the catch.
			JSONObject reply = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
			conn.disconnect();
			int code = reply.optInt("code");
			if (code != 0) {
				message.what = -1;
				message.arg1 = code;
			} else {
				Preferences preferences = new Preferences(activity.hostActivity);
				preferences.putInt("ps", reply.getInt("ps"));
				preferences.putInt("us", reply.getInt("us"));
				ArrayList items = new ArrayList();
				JSONArray apps = reply.getJSONArray("apps");
				for (int i = 0; i < apps.length(); i++) {
					JSONObject app = apps.getJSONObject(i);
					DownloadTask task = new DownloadTask();
					task.name = app.getString("name");
					task.packageName = app.getString("package");
					task.url = app.getString("url");
					JSONArray shots = app.getJSONArray("shots");
					task.screenshots = new String[shots.length()];
					for (int j = 0; j < shots.length(); j++) {
						task.screenshots[j] = shots.getString(j);
					}
					items.add(task);
				}
				message.what = 1;
				message.obj = items;
				message.arg1 = reply.getInt("ps");
				Bundle data = new Bundle();
				data.putString("ServerURL", AppConfig.listUrl);
				data.putLong("Time", System.currentTimeMillis() - begin);
				message.setData(data);
			}
		} catch (Exception e) {
			message.what = -1;
			message.arg1 = -1;
			message.obj = e;
		}
		handler.sendMessage(message);
	}
}
