/*
 * Supplies MaskedImage with a mask bitmap of the requested size, transparent except for an opaque
 * black rectangle that covers it and has its corners rounded by a fixed radius of 10 pixels.
 */
package com.vellania.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class RoundedCornersImage extends MaskedImage {

  /**
   * The same value is used for the x and y radii, so each corner is a quarter circle.
   */
  private final int cornerRadius = 10;

  public RoundedCornersImage(Context context) {
    super(context);
  }

  public RoundedCornersImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RoundedCornersImage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public Bitmap createMask(int width, int height) {
    // Get a transparent bitmap
    Bitmap mask = Bitmap.createBitmap (width, height, Bitmap.Config.ARGB_8888);
    // Draw a rounded rectangle on it
    Canvas canvas = new Canvas (mask);
    // Anti-aliasing softens the curved edges of the mask.
    Paint paint = new Paint (Paint.ANTI_ALIAS_FLAG);
    paint.setColor (Color.BLACK);
    RectF rect = new RectF (0, 0, width, height);
    canvas.drawRoundRect (rect, cornerRadius, cornerRadius, paint);
    return mask;
  }
}
