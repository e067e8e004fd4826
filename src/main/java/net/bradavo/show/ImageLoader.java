package net.bradavo.show;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Loads images by address on background threads; the callback hears of each on the main thread.
 */
public class ImageLoader {
	HashMap cache = new HashMap();
	final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Returns the drawable at once when it was loaded before; else null, and the callback gets it
	 * (or null, when it can't be had) once it is loaded.
	 */
	public Drawable loadDrawable(int tag, String url, ImageLoadCallback callback) {
		Drawable cached = (Drawable) cache.get(url);
		if (cached == null) {
			new Thread(new ImageFetch(this, tag, url, callback)).start();
		}
		return cached;
	}
}
