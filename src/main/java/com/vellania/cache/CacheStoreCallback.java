/*
 * Worker-side end of a load. It stores the Drawable, or null on failure, under its URL in the
 * loader's map, and only then posts the URL to the request's handler, which reads the map. After
 * close, nothing is stored or posted.
 */
package com.vellania.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;

class CacheStoreCallback implements DrawableLoadCallback {
	final AsyncImageLoader loader;

	CacheStoreCallback(AsyncImageLoader mthis) {
		loader = mthis;
	}

	@Override
	public void onDrawableLoaded(String imageUrl, Drawable result,
			Handler handler) {
		if (loader.imageCache != null) {
			loader.imageCache.put(imageUrl, result);
			handler.sendMessage(handler.obtainMessage(0, imageUrl));
		}
	}
}
