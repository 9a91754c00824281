package com.vellania.circlemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

/**
 * Sets a loaded avatar on a row's image view if that row is still bound to the same file.
 */
class CircleAvatarCallback implements ImageCallback {

	private final ImageView avatarView;
	final CircleListAdapter adapter;

	CircleAvatarCallback(CircleListAdapter adapter, ImageView avatarView) {
		this.adapter = adapter;
		this.avatarView = avatarView;
	}

	@Override
	public void imageLoaded(String filename, Drawable imageDrawable) {
		// Only apply the image if the view still shows the same avatar file
		if (((String) avatarView.getTag()).equals(filename) && imageDrawable != null) {
			avatarView.setImageDrawable(imageDrawable);
		}
	}
}
