/*
 * Places an asynchronously loaded avatar drawable into the ImageView captured at construction.
 */
package com.vellania.circlemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class AvatarImageCallback implements AsyncImageLoader.ImageCallback {
    final CircleCursorAdapter adapter;

    /**
     * The view to place avatar.
     */
    private final ImageView avatarView;
    
	AvatarImageCallback(CircleCursorAdapter adapter2, ImageView avatar) {
		this.adapter = adapter2;
		this.avatarView = avatar;
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        // Unlike ImageViewCallback, there is no tag comparison, so the drawable is set even if the
        // row has since been rebound, and a null drawable clears the view.
        avatarView.setImageDrawable(imageDrawable);
	}
}
