/*
 * Starts an async picture load into an ImageView and shows whatever the loader returns at once.
 * The view is cleared when the URL or loader is null or loading throws.
 */
package com.vellania.newsmodel;

import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.EngineLog;

public class ImageLoaderHelper {
	public static  void loadImage(AsyncImageLoader mAsyncImageLoader,ImageView iv, String picUrl){
		try {	
			if(picUrl != null && mAsyncImageLoader != null){
				// The tag must be set before loadDrawable, because ImageLoadCallback compares it
				// with the loaded URL and drops results for any earlier URL.
				iv.setTag(picUrl);
				iv.setAnimation(AnimationUtils.loadAnimation(iv.getContext(), RR.anim.vellania_push_alpha_in));
				Drawable cachedDrawable = mAsyncImageLoader.loadDrawable(iv.getContext(), picUrl, new ImageLoadCallback(iv));
				iv.setImageDrawable(cachedDrawable);
			}else{
				iv.setImageDrawable(null);
			}

		} catch (Exception e) {
			iv.setImageDrawable(null);
			EngineLog.redLog("setAsynImage",e.toString());
		}
	}
}
