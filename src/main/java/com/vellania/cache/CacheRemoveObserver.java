package com.vellania.cache;

/** 缓存移除时回调 */
public interface CacheRemoveObserver {
	
	/** 图片移除，返回URL */
	void onImageRemoved(String imageUrl);

}
