package net.bradavo.show;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The wall's stored settings: the page size "ps" and the display switch "us" of the last list.
 */
public class Preferences {
	private SharedPreferences preferences;

	public Preferences(Context context) {
		preferences = context.getSharedPreferences("offer", Context.MODE_PRIVATE);
	}

	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
