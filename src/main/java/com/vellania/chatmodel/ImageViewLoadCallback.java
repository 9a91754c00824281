/*
 * Sets a loaded drawable on an ImageView only while the view's tag still equals the loaded URL, so
 * a reused list row does not show another row's image.
 */
package com.vellania.chatmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ImageViewLoadCallback implements ImageCallback {

	private final ImageView imageView;

	ImageViewLoadCallback(ImageView imageView2) {
		imageView = imageView2;
	}

	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// The tag must be a String set before the load, as ChatImageHelper.setAsyncImage does. A
		// null drawable leaves the view unchanged.
		if (((String) imageView.getTag()).equals(imageUrl)) {
			if (imageDrawable != null) {
				imageView.setImageDrawable(imageDrawable);
			}
		}
	}
}
