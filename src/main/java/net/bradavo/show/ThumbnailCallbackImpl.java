/*
 * Receives thumbnails that finish loading after CavasAdapter bound a cell, and puts them into the
 * gallery. The ImageView is found by the tag given at bind time, so a cell recycled for another
 * position no longer matches and is left alone; a null image shows the placeholder.
 */
package net.bradavo.show;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class ThumbnailCallbackImpl implements ImageLoadCallback {
	final CavasAdapter adapter;

	ThumbnailCallbackImpl(CavasAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable bitmap, String url, int tag) {
		ImageView imgThumb = (ImageView) adapter.gallery.findViewWithTag(tag);
		if (imgThumb != null) {
			if (bitmap != null) {
				imgThumb.setImageDrawable(bitmap);
				// Caching happens only when the view is still found, so an image for a cell that
				// has scrolled away is loaded again next time.
				adapter.drawableCache.put(url, bitmap);
			} else {
                imgThumb.setImageDrawable(adapter.placeholder);
			}
		}
	}
}
