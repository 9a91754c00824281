/*
 * Delivers a finished image load to an ImageCallback on the thread whose Looper this handler was
 * built on. The forced-update loadDrawable overload creates one per request, and
 * CacheStoreCallback posts the URL to it.
 */
package com.vellania.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class AsyncCallbackHandler extends Handler {
	final AsyncImageLoader loader;

	private final AsyncImageLoader.ImageCallback callback;

	AsyncCallbackHandler(AsyncImageLoader asyncImageLoader,
			AsyncImageLoader.ImageCallback imagecallback) {
		loader = asyncImageLoader;
		callback = imagecallback;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.obj != null && loader.imageCache != null) {
			Drawable drawable = (Drawable) loader.imageCache.get((String) (message.obj));
			if (callback != null) {
				callback.imageLoaded((String) (message.obj), drawable);
			}
		}
	}
};
