/*
 * Starts an asynchronous image load into an ImageView with a fade-in animation. It clears the view
 * when the URL or loader is missing or when anything throws.
 */
package com.vellania.circlemodel;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.EngineLog;

public class AsyncImageHelper {
	public static void setAsyncImage(AsyncImageLoader loader, ImageView view, String url){
		try {
			if(url != null && loader != null){
				// The URL tag lets ImageViewCallback ignore a late result once the view has been
				// rebound to another URL.
				view.setTag(url);
				// set animation
				Animation animation = AnimationUtils.loadAnimation(view.getContext(), RR.anim.vellania_push_alpha_in);
	            view.setAnimation(animation);
	            // Whatever loadDrawable returns now is shown at once; the callback fills in the
	            // image if it arrives later.
	            view.setImageDrawable(loader.loadDrawable(view.getContext(), url, new ImageViewCallback(view)));
			}
			else{
				view.setImageDrawable(null);
			}
		}
		catch (Exception e) {
			view.setImageDrawable(null);
			EngineLog.redLog("setAsynImage", e.toString());
		}
	}
}
