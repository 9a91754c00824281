/*
 * Sets an asynchronously loaded drawable on one ImageView.
 */
package com.vellania.chatmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ImageViewLoadCallback2 implements ImageCallback {

	private final ImageView imageView;

	ImageViewLoadCallback2(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// Skips stale loads: the tag must be a String equal to the loaded URL, and a null drawable
		// is ignored; a null tag throws here.
		if (((String) imageView.getTag()).equals(imageUrl) && imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
		}

	}

}
