/*
 * Shows a remote image in an ImageView without waiting for it. The view is tagged with the URL and
 * given a fade-in, and it first shows whatever drawable the loader returns right away. An
 * ImageLoadCallback later swaps in the loaded image.
 */
package com.vellania.recommendmodel;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.EngineLog;

public class AsyncImageSetter {

	public static void setAsyncImage(AsyncImageLoader loader,ImageView imageView,String urlPath){
		try {
			if (urlPath != null&&loader!=null) { 
				// The callback compares against this tag, so a reused view that has since been
				// bound to another URL ignores the late result.
				imageView.setTag(urlPath); 
				imageView.setAnimation(AnimationUtils.loadAnimation(imageView.getContext(), RR.anim.vellania_push_alpha_in));
				Drawable drawable = loader.loadDrawable(imageView.getContext(),urlPath,new ImageLoadCallback(imageView));
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageDrawable(null);
			}
		} catch (Exception e) {
        	// Any failure clears the image, so the view does not keep an earlier picture.
        	imageView.setImageDrawable(null);
        	EngineLog.redLog("setAsynImage", e.toString());
		}
	}
}
