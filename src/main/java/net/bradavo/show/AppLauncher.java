/*
 * Starts another installed app by package name: it logs the package, asks the package manager for
 * that app's launch intent and starts it from the held context.
 */
package net.bradavo.show;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import net.bradavo.show.util.Logger;

public class AppLauncher {
	Context context;

	public AppLauncher(Context context) {
		this.context = context;
	}

	public void launch(String packageName) {
		// Any failure is printed and not rethrown, so callers get no error back.
		try {
			Logger.log("offer", packageName);
			PackageManager manager = context.getPackageManager();
			Intent intent = manager.getLaunchIntentForPackage(packageName);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
}
