/*
 * Receives a loaded image, which may be null, with the address and tag it was requested with.
 */
package net.bradavo.show;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	void onImageLoaded(Drawable bitmap, String url, int tag);
}
