package com.vellania.cache;

import android.graphics.drawable.Drawable;

/** 图片加载完毕 */
public interface ImageLoadedListener {

	/** 图片加载完毕 */
	void onImageLoaded(String imageUrl, Drawable drawable);

}
