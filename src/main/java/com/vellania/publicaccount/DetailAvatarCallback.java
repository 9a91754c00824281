/*
 * Applies an avatar image to the detail screen's icon view once the asynchronous loader delivers
 * it.
 */
package com.vellania.publicaccount;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class DetailAvatarCallback implements AsyncImageLoader.ImageCallback{

	final VellaniaPublicAccountDetail detail;
	private final ImageView avatarView;
	
	DetailAvatarCallback(VellaniaPublicAccountDetail detail, ImageView avatarView){
		this.detail = detail;
		this.avatarView = avatarView;
	}
	
	@Override
	public void imageLoaded(String newId, Drawable drawable) {
		// A null drawable leaves the view as it is, including any image loadAccountInfo already
		// set from the loader's immediate return.
		if(drawable != null){
			avatarView.setImageDrawable(drawable);
		}
	}
}
