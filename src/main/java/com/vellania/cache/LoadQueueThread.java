/*
 * Worker that drains the loader's request list one entry at a time, oldest first. It then sleeps a
 * second and checks again, until mIsCheckQueue is cleared.
 */
package com.vellania.cache;

import android.graphics.drawable.Drawable;

import com.vellania.engine.EngineLog;

/** 循环处理图片加载队列 */
class LoadQueueThread extends Thread {
	final AsyncImageLoader loader;

	LoadQueueThread(AsyncImageLoader mthis) {
		super();
		loader = mthis;
	}

	@Override
	public void run() {
		super.run();

		while (loader.mIsCheckQueue) {
			
			while (loader.mLoadImageInfoList != null && loader.mLoadImageInfoList.size() > 0) {
				// An entry stays in the list until its callback has run, so it is removed only
				// after its handler has been messaged.
				LoadImageInfo info = (LoadImageInfo)(loader.mLoadImageInfoList.get(0));
				if(info != null) {
					try {
						Drawable result = CacheEngine.getInstance(info.context).getDrawable(
								info.context, info.url,info.useCacheOnly, null);
						if(loader.mOnDrawableCallBack != null) {
							loader.mOnDrawableCallBack.onDrawableLoaded(info.url, result,info.handler);
						}
						loader.mLoadImageInfoList.remove(info);
					} catch (Exception e) {
						// A failure still reports null for the URL, so the waiting callback fires
						// and the entry leaves the queue.
						if(loader.mOnDrawableCallBack != null) {
							loader.mOnDrawableCallBack.onDrawableLoaded(info.url, null,info.handler);
						}
						if(loader.mLoadImageInfoList != null) {
							loader.mLoadImageInfoList.remove(info);
						}
						EngineLog.redLog(loader.TAG + "-CheckQueue Error", e.toString());
					}
				}
			}
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				EngineLog.redLog(loader.TAG + "-CheckQueue2 Error", e.toString());
			}
		}
	}
}
