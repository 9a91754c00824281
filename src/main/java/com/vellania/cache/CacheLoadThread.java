/*
 * Runs one CacheEngine.getDrawable call off the calling thread and hands the result, with the
 * given Handler, to a DrawableLoadCallback. An exception is printed, and the callback is then
 * skipped.
 */
package com.vellania.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

/**
 * 内容缓存,异步加载缓存
 */
public class CacheLoadThread extends Thread {
	private Context context;
	private String url;
	private Handler handler;
	private DrawableLoadCallback callback;
	private boolean forceReload;
	
	public CacheLoadThread(Context context, String url, Handler handler,
			DrawableLoadCallback callback, boolean forceReload) {
		this.context = context;
		this.url = url;
		this.handler = handler;
		this.callback = callback;
		this.forceReload = forceReload;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			// forceReload is passed as getDrawable's useCacheOnly flag, so true means no download
			// for a URL without a row.
			Drawable result = CacheEngine.getInstance(context).getDrawable(
					context, url, forceReload, null);
			if(callback != null) {
				callback.onDrawableLoaded(url, result, handler);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
