/*
 * Loads bitmaps from streams, assets or drawables and resizes each one at construction by the
 * SDK's splash scale. It also keeps the drawing position that GraphicsCanvas.drawImageAligned
 * records. The asset loaders drop one leading slash, so "/img/a.png" opens "img/a.png". fromAsset
 * reads the static appContext, which must be set before it is called.
 */
package cn.cmgame.ol.billing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.cmgame.ol.billing.core.BillingSdk;

import java.io.IOException;
import java.io.InputStream;

public class ScalableImage {
	
	public static Context appContext = null;
	
	private Bitmap bitmap;
	private int x;
	private int y;
	
	public static ScalableImage fromStream(InputStream stream) throws IOException {
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		// Returns null instead of an image when the stream does not decode to a bitmap.
		return bitmap != null ? new ScalableImage(bitmap) : null;
	}
	
	public static ScalableImage fromAsset(String path) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		return fromStream(appContext.getAssets().open(path));
	}
	
	public static ScalableImage fromDrawable(Drawable drawable) {
		if(drawable == null) return null;
		// Only a BitmapDrawable is accepted; any other drawable fails this cast.
		return new ScalableImage(((BitmapDrawable)drawable).getBitmap());
	}
	
	public static ScalableImage fromAssets(Context ctx, String path) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		return fromStream(ctx.getAssets().open(path));
	}
	
	public static ScalableImage fromAssetScaled(Context ctx, String path, float scaleFactor) throws IOException {
		if (path.startsWith("/")) {
			path = path.substring(1, path.length());
		}
		
		return fromStream(ctx.getAssets().open(path));
	}
	
	protected ScalableImage(Bitmap bitmap) {
		applyScaleFactor(bitmap);
	}
	
	private void applyScaleFactor(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		
		// Sizes are truncated. At scale 0.5 a 100x40 bitmap becomes 50x20. At 0.01 the height 0.4
		// truncates to 0, so the unscaled bitmap is kept.
		int ww = (int) (w * BillingSdk.getSplashScale());
		int hh = (int) (h * BillingSdk.getSplashScale());
		
		if (hh > 0 && ww > 0) {
			this.bitmap = Bitmap.createScaledBitmap(bitmap, ww, hh, true);
		} else {
			this.bitmap = bitmap;
		}
	}
	
	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		bitmap = null;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	/**
	 * Valid only before recycle, which sets the bitmap to null.
	 */
	public int getWidth() {
		return bitmap.getWidth();
	}
	
	public int getHeight() {
		return bitmap.getHeight();
	}
	
	public Bitmap copyScaled() {
		int w = getWidth();
		int h = getHeight();
		w = w * 1;
		h = h * 1;
		
		return Bitmap.createScaledBitmap(this.bitmap, w, h, true);
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public int getX() {
		return this.x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public int getY() {
		return this.y;
	}
	
}
