/*
 * Queues image requests for a background worker and keeps the loaded Drawables in an in-memory map
 * keyed by URL. loadDrawable answers from the map when it can; otherwise it adds a LoadImageInfo
 * to mLoadImageInfoList. LoadQueueThread, started in the constructor, takes entries from that list
 * and loads each one through CacheEngine. CacheStoreCallback then stores the result in imageCache
 * and messages the request's handler, which reads the map and calls the ImageCallback. deleteCache
 * and close recycle bitmaps and drop entries, and deleteCache tells each registered
 * CacheRemoveObserver. Callers, the worker and the callbacks all share imageCache, mIsCheckQueue
 * and the queue list.
 */
package com.vellania.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.vellania.engine.EngineLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AsyncImageLoader {
	/**
	 * Maps each URL to the Drawable the worker produced for it. A failed load stores null under
	 * the URL, so containsKey can be true while the value is null.
	 */
	Map imageCache; // 缓存机制 get("url")
	
	//是否要检查队列
	boolean mIsCheckQueue = false;
	Thread mCheckThread = null;
	
	//载入队列
	List mLoadImageInfoList = Collections.synchronizedList(new ArrayList());

	String TAG = "AsyncImageLoader";
	
	// 实例
	public static AsyncImageLoader mAsyncImageLoader = null;

	/**
	 * Stores each worker result in imageCache and then messages the request's handler.
	 */
	DrawableLoadCallback mOnDrawableCallBack = new CacheStoreCallback(this);

	/**
	 * Observers notified by imageRemoved, in the order they were added.
	 */
	ArrayList mImageCacheRemoveCallback = new ArrayList();
	
	public AsyncImageLoader() {
		
		// The worker thread starts before imageCache is assigned below; CacheStoreCallback skips
		// storing while the map is still null.
		CheckQueue();
		
		imageCache = Collections.synchronizedMap(new HashMap());
		if(mLoadImageInfoList == null) { 
			mLoadImageInfoList = Collections.synchronizedList(new ArrayList());
		}
	}
	
	/**
	 * Starts at most one worker per loader: after the first call mIsCheckQueue is already true, so
	 * a second call does nothing.
	 */
	private void CheckQueue() {
		if(mIsCheckQueue == false) {
			mIsCheckQueue = true;
			mCheckThread = new LoadQueueThread(this);
			mCheckThread.setName("Loading Image Thread");
			mCheckThread.start();
		}
	}


	/**
	 * Only enqueues the request. LoadQueueThread serves requests later in the order they were
	 * added, because it always takes index 0.
	 */
	private void LoadBitmap(Context context1, String imageUrl,
			Handler handler, boolean cacheOnly) {
		LoadImageInfo info = new LoadImageInfo(this);
		info.useCacheOnly = cacheOnly;
		info.context      = context1;
		info.handler      = handler;
		info.url          = imageUrl;
		
		mLoadImageInfoList.add(info);
	}

	/**
	 * Creates the shared loader lazily. Once close clears mAsyncImageLoader, the next call builds
	 * a new loader with its own worker thread.
	 */
	public static AsyncImageLoader getInstance() {
		if (mAsyncImageLoader == null) {
			mAsyncImageLoader = new AsyncImageLoader();
		}
		return mAsyncImageLoader;
	}

	/**
	 * Returns null both when the URL is absent and when a failed load stored null for it.
	 */
	public Drawable GetImageFromCache(String imageUrl) {
		if (imageCache != null && imageCache.containsKey(imageUrl)) {
			return (Drawable) imageCache.get(imageUrl);
		}
		return null;
	}

	public void addImageCacheRemoveObserver(CacheRemoveObserver observer) {
		// An observer already in the list, as judged by contains, is not added a second time.
		if(observer != null && mImageCacheRemoveCallback.contains(observer) == false) {
			mImageCacheRemoveCallback.add(observer);
		}
	}
	
	/**
	 * 释放资源
	 */
	public void close() {
		// This locks on the TAG string. Only code that synchronizes on that same object is
		// excluded, and the other methods here do not take it.
		synchronized (TAG) {
			if (imageCache != null) {
                Iterator iterator = imageCache.keySet().iterator();
                String tmpValue = null;
                while (iterator.hasNext()) {
                    tmpValue = (String) iterator.next();
                    if(tmpValue != null && tmpValue.startsWith("res://") == false) {
                    	Drawable drawable = (Drawable)(imageCache.get(tmpValue));
                    	if(drawable != null && drawable instanceof BitmapDrawable) {           	
                    		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    		if(bitmap != null && bitmap.isRecycled() == false) {
                    			bitmap.recycle();
                    			EngineLog.redLog(TAG + "-recycle", tmpValue);
                    		}
                    	}
                    }
                    tmpValue = null;
                }
				imageCache.clear();
				imageCache = null;
			}
			
			
			// Clearing the flag ends the worker's outer loop, and nulling the list ends its inner
			// loop.
			mIsCheckQueue = false;
			if(mLoadImageInfoList != null) {
				mLoadImageInfoList.clear();
				mLoadImageInfoList = null;
			}
			
			mAsyncImageLoader = null;

			// The interrupt wakes the worker from its one-second sleep, so it sees the cleared
			// flag at once.
			if(mCheckThread != null && mCheckThread.isInterrupted() == false) {
				try {
					mCheckThread.interrupt();
				} catch (Exception e) {
				}
			}
			
			
			System.gc();

		}
		
	}
	
	/**
	 * 删除缓存
	 */
	public void deleteCache(Context context, String url) {

		//释放资源
		if(url != null && url.startsWith("res://") == false && imageCache != null) {
			Drawable drawable = (Drawable)(imageCache.get(url));
			// When the map holds null or nothing for the URL, neither the database rows nor the
			// map entry are removed.
			if(drawable != null ) {      
				if(drawable instanceof BitmapDrawable) {
					Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
					if(bitmap != null && bitmap.isRecycled() == false) {
						bitmap.recycle();                    			
						EngineLog.redLog("Recycled", url);
					}
				}
				
				//删除记录
				CacheEngine.getInstance(context).removeCache(url);

				//删除缓存
				imageCache.remove(url);
				
				// Observers hear of the removal only after the bitmap is recycled and the URL is
				// gone from both the map and the database.
				imageRemoved(url);
			}
		}

		
	}
	
	/** 移除图片 */
	public void imageRemoved(String imageUrl) {
		//回调
		int i = 0;
		// Calls each observer with the removed URL, in registration order.
		while (mImageCacheRemoveCallback != null && i < mImageCacheRemoveCallback.size()){
			CacheRemoveObserver observer = (CacheRemoveObserver) mImageCacheRemoveCallback.get(i);
			observer.onImageRemoved(imageUrl);
			i++;
		}
		
	} 
	
	/**
	 * 加载图片，已缓存时直接返回，否则加入等待加载队列
	 */
	public Drawable loadDrawable(Context context, final String imageUrl,
			final ImageCallback callback) {
		
		// The handler is bound to the calling thread's Looper, so imageLoaded later runs on the
		// thread that called loadDrawable. It is created even when the map answers at once.
		final LoadedCallbackHandler handler = new LoadedCallbackHandler(this,callback);
		Drawable drawable = null;
		// A hit returns immediately and no callback fires. Because a failed load stores null, this
		// overload keeps returning null for that URL without queuing it again.
		if (imageCache != null && imageCache.containsKey(imageUrl)) {
			drawable = (Drawable) imageCache.get(imageUrl);
		} else {
			if (imageCache != null && imageCache.containsKey(imageUrl)) {
				imageCache.remove(imageUrl);
			}
			if (drawable == null) {
				LoadBitmap(context, imageUrl, handler,false);
			}
		}
		
		
		return drawable;
	}
	
	/**
	 * 加载图片，可强制更新
	 */
	public Drawable loadDrawable(Context context, final String imageUrl,
			final ImageCallback callback,boolean isForceUpdate ) {
		
		// Same flow as the other overload, but the result goes through AsyncCallbackHandler and a
		// reload can be forced.
		final AsyncCallbackHandler handler = new AsyncCallbackHandler(this,callback);
		
		//强制更新时
		if(isForceUpdate) {
			// When the map held a Drawable, deleteCache drops it along with the database rows, so
			// the lookup below misses and the image is fetched again.
			deleteCache(context, imageUrl);
		}
		
		Drawable drawable = null;
		if (imageCache != null && imageCache.containsKey(imageUrl)) {
			drawable = (Drawable) imageCache.get(imageUrl);
		}
		
		// Unlike the other overload, a null left by a failed load is removed here and the URL is
		// queued again, so this call retries.
		if (drawable == null) {
			
			//添加到等待加载队列
			imageCache.remove(imageUrl);
			LoadBitmap(context, imageUrl, handler,false);
		}

		return drawable;
	}

	/** 移除观察者 */
	public void removeImageCacheRemoveObserver(CacheRemoveObserver observer) {
		if(observer != null && mImageCacheRemoveCallback.contains(observer)) {
				mImageCacheRemoveCallback.remove(observer);
		}
	}
	
    /**
     * Renames the worker thread so that its name includes the tag.
     */
    public void setTag(String tag) {
    	if(mCheckThread != null) {
    		mCheckThread.setName("Loading Image Thread For " + tag);
    	}
    }

	/** 图片加载完成回调 */
	public interface ImageCallback {
		public void imageLoaded(String imageUrl, Drawable imageDrawable);
	}
	
}
