/*
 * Feeds a Gallery with one thumbnail per URL, in array order. Each cell is a CavasItemView whose
 * image is tagged, shown with the placeholder, then filled from a URL-keyed drawable cache or from
 * ImageLoader. Loads that finish later go through ThumbnailCallbackImpl, which finds the image in
 * the gallery by its tag and adds to the same cache.
 */
package net.bradavo.show;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.HashMap;

public class CavasAdapter extends BaseAdapter {
	Context context;
	Gallery gallery;
    String[] urls;
	int selected = 0;
	ImageLoader imageLoader = new ImageLoader();
	/**
	 * Drawables keyed by URL; ThumbnailCallbackImpl also writes here when a later load lands.
	 */
	HashMap drawableCache = new HashMap();
	Drawable placeholder;
	int thumbWidth = 320;
	int thumbHeight = 480;

	@Override
	public int getCount() {
		
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = convertView == null ? new CavasItemView(context) : convertView;
		CavasItemView thumbnailView = (CavasItemView) convertView;
		// The tag lets the callback find this ImageView again: position 3 gives 30001. It is set
		// on every bind, so a recycled view stops matching its old position.
		int tag = position * 10000 + 1;
		thumbnailView.thumbnail.setTag(tag);
		thumbnailView.thumbnail.setImageDrawable(placeholder);
		loadImage(urls[position], thumbnailView.thumbnail, tag);
		return convertView;
	}

	public CavasAdapter(Context context,String[] urls, Gallery gallery) {
		super();
		this.context = context;
		this.urls = urls;
		this.gallery = gallery;
		this.placeholder = new BitmapDrawable(this.getClass().getResourceAsStream("/net/bradavo/show/assets/detail_default_icon.png"));
		
	}

	/**
	 * A cache hit is shown at once; otherwise a non-null drawable from the loader is cached and
	 * shown, and a null one leaves the placeholder for the loader's callback to replace.
	 */
	private void loadImage(String url, ImageView view, int tag) {
		Drawable drawable = (Drawable) drawableCache.get(url);
		if (drawable == null) {
			drawable = imageLoader.loadDrawable(tag, url, new ThumbnailCallbackImpl(this));
			if (drawable != null) {
				drawableCache.put(url, drawable);
			}
		}
		if (view != null) {

			if (drawable != null) {
				view.setImageDrawable(drawable);
			} else {
				view.setImageDrawable(this.placeholder);
			}
		}
	}
}
