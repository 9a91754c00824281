/*
 * Applies an asynchronously loaded avatar drawable to one ImageView, but only when the view's tag
 * still equals the loaded URL and the drawable is non-null, so a view now showing another URL
 * keeps its image.
 */
package com.vellania.friendsmodel.profile;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class AvatarImageCallback2 implements AsyncImageLoader.ImageCallback {
	final VellaniaUserInfo owner;
	private final ImageView imageView;

	AvatarImageCallback2(VellaniaUserInfo owner, ImageView imageView) {
		this.owner = owner;
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable drawable) {
		String url = (String)this.imageView.getTag();
		if((url != null) && (url.equals(imageUrl)) && (drawable != null))
          this.imageView.setImageDrawable(drawable);
	}
}
