/*
 * Single-method callback for handing a finished Bitmap to its requester.
 */
package com.vellania.widget.image;

import android.graphics.Bitmap;

/**
 * 取图结果回调接口
 */
public interface BitmapCallback {
	public void onBitmapReady(Bitmap bitmap);
}
