/*
 * Sets a background-loaded avatar on one row's image view in the circle search list.
 */
package com.vellania.circlemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class CircleAvatarCallback2 implements ImageCallback{
	
	final CircleSearchAdapter owner;

	CircleAvatarCallback2(CircleSearchAdapter container,ImageView image){
		owner = container;
		imageView = image;
	}
	
	private final ImageView imageView;

	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// The view's tag holds the URL last requested for it, so an image for a URL the row no
		// longer shows, or a null image, is dropped.
		String tag = (String) imageView.getTag();
		if(tag.equals(imageUrl) && imageDrawable != null){
			imageView.setImageDrawable(imageDrawable);
		}		
	}
}
