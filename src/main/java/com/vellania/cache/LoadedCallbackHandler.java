/*
 * Plays the role of AsyncCallbackHandler for the plain loadDrawable overload. For a message whose
 * obj is a URL, it reads that URL's Drawable from the loader's map and passes both to the
 * ImageCallback, unless the map is gone.
 */
package com.vellania.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class LoadedCallbackHandler extends Handler {
	final AsyncImageLoader loader;

	private final AsyncImageLoader.ImageCallback callback;

	LoadedCallbackHandler(AsyncImageLoader loader,
			final AsyncImageLoader.ImageCallback callback) {
		super();
		this.loader = loader;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && this.loader.imageCache != null) {
			Drawable result = (Drawable) loader.imageCache.get((String) (msg.obj));
			if (this.callback != null) {
				this.callback.imageLoaded((String) (msg.obj), result);
			}
		}
	}
};
