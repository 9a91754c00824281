/*
 * Sets a loaded drawable on the view only if the drawable is non-null and the view's tag still
 * equals the loaded URL, so a reused view keeps its newer image.
 */
package com.vellania.friendsmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class ImageViewCallback implements AsyncImageLoader.ImageCallback {
	private final ImageView view;
	ImageViewCallback(ImageView iv) {
		view = iv;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		if (((String)view.getTag()).equals(imageUrl)) {
			if (imageDrawable != null) {
				view.setImageDrawable(imageDrawable);
			}
		}
	}

}
