package net.bradavo.show;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

/**
 * Runs twice: first on a background thread, where it fetches the image; then, posted to the main
 * thread, where it caches the image and calls back.
 */
class ImageFetch implements Runnable {
	final ImageLoader loader;
	private final int tag;
	private final String url;
	private final ImageLoadCallback callback;
	private boolean fetched = false;
	private Drawable drawable;

	ImageFetch(ImageLoader loader, int tag, String url, ImageLoadCallback callback) {
		this.loader = loader;
		this.tag = tag;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		if (fetched) {
			if (drawable != null) {
				loader.cache.put(url, drawable);
			}
			callback.onImageLoaded(drawable, url, tag);
			return;
		}
		try {
			InputStream in = new URL(url).openStream();
			drawable = Drawable.createFromStream(in, url);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fetched = true;
		loader.handler.post(this);
	}
}
