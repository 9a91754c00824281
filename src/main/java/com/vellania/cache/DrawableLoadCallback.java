/*
 * Receives a load result together with the Handler through which it should be reported.
 */
package com.vellania.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;

/** 图片加载完成后的回调 */
public interface DrawableLoadCallback {
    public void onDrawableLoaded(String imageUrl, Drawable result,Handler handler);
}
