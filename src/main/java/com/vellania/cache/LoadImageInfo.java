/*
 * One queued request: its context, URL, cache-only flag, and the Handler that reports the result.
 */
package com.vellania.cache;

import android.content.Context;
import android.os.Handler;

class LoadImageInfo {
	Context context = null;
	String url      = null;
	boolean useCacheOnly = false;
	Handler handler  = null;
	
	final AsyncImageLoader loader;

	LoadImageInfo(AsyncImageLoader mthis) {
		loader = mthis;
	}
}
