/*
 * Supplies MaskedImage with an oval mask, so the image is clipped to an ellipse, or a circle when
 * the content area is square. The base class calls createMask and keeps reusing the returned
 * bitmap.
 */
package com.vellania.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {
	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask(int width, int height) {
		// ARGB_8888 keeps an alpha channel, and under the DST_IN mode that MaskedImage applies,
		// only the alpha of the opaque oval matters, so the black colour itself never shows.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		canvas.drawOval(new RectF(0, 0, width, height), paint);
		return mask;
	}
}
