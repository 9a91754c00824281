/*
 * Receives finished async image loads and sets the drawable on its ImageView, but only when the
 * drawable is non-null and the view's tag still equals the loaded URL.
 */
package com.vellania.newsmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ImageLoadCallback implements ImageCallback{
	private final ImageView imageView;
	
	ImageLoadCallback(ImageView imageView){
		this.imageView = imageView;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
    	if (((String)imageView.getTag()).equals(imageUrl) && imageDrawable!=null) {
           imageView.setImageDrawable(imageDrawable);
        }
	}
}
