package net.bradavo.show.util;

import android.util.Log;

public class Logger {
	/**
	 * Off by default; when on, the wall logs its steps and shows each loaded list's server.
	 */
	public static boolean enabled = false;

	public static void log(String tag, Object message) {
		if (enabled) {
			Log.i(tag, String.valueOf(message));
		}
	}

	public static void debug(String tag, Object message) {
		if (enabled) {
			Log.d(tag, String.valueOf(message));
		}
	}
}
