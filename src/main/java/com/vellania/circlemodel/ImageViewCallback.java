/*
 * Applies an asynchronously loaded drawable to an ImageView only if the view still carries the
 * requested URL as its tag, as set by AsyncImageHelper.
 */
package com.vellania.circlemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class ImageViewCallback implements AsyncImageLoader.ImageCallback {
	ImageViewCallback(ImageView v){
		this.imageView = v;
	}
	
	private final ImageView imageView;
	 
 	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
 		// A reused view rebound to another URL fails this test, so a late result never overwrites
 		// the newer image.
 		if(((String)imageView.getTag()).equals(imageUrl)){
	        // A null drawable leaves the current image untouched.
	        if (imageDrawable != null) {
	        	imageView.setImageDrawable(imageDrawable);
	        }
 		}
	}
}
