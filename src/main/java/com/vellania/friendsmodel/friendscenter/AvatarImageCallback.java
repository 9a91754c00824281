/*
 * Image-loader callback that puts a loaded avatar drawable into the image view given at
 * construction.
 */
package com.vellania.friendsmodel.friendscenter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class AvatarImageCallback implements ImageCallback {
	private final ImageView imageView;
	final FriendsCenterBase base;

	AvatarImageCallback(FriendsCenterBase base, ImageView imageView){
		this.base = base;
		this.imageView = imageView;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// A null drawable leaves the view's current image as it is.
		if (imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
		}
	}
}
