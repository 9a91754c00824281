/*
 * Load-completion callback that sets the drawable on its ImageView only when the view's tag still
 * equals the loaded URL and the drawable is non-null.
 */
package com.vellania.recommendmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ImageLoadCallback implements ImageCallback {
	private final ImageView imageView;

	ImageLoadCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	public void imageLoaded(String imageUrl, Drawable drawable) { 
		String tag = (String) imageView.getTag();
		if (tag.equals(imageUrl)) {
			if (drawable != null)
				imageView.setImageDrawable(drawable); 
		}
	}
}
