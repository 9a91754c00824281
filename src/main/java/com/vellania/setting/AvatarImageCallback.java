/*
 * Shows an avatar once the asynchronous image loader has fetched it, by putting the loaded
 * drawable into the image view given at construction.
 */
package com.vellania.setting;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class AvatarImageCallback implements AsyncImageLoader.ImageCallback {

	final VellaniaSetting setting;
	private final ImageView headView;
	
	AvatarImageCallback(VellaniaSetting setting,ImageView headView){
		this.setting = setting;
		this.headView = headView;
	}
	@Override
	public void imageLoaded(String mTag, Drawable avatar) {
		headView.setImageDrawable(avatar);
	}

}
