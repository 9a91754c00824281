/*
 * Wraps an Android Canvas and one shared Paint for simple drawing onto a bitmap. setColor and
 * setAnchor store colour, text alignment and size on that Paint, and they apply to later fills and
 * bitmap draws. A second Paint, copied at construction, is set to stroke style.
 */
package cn.cmgame.ol.billing.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Region;

public class GraphicsCanvas {
	
	/**
	 * Bit values meant to be summed into one anchor. ANCHOR_START and ANCHOR_END reuse the values
	 * of BASELINE and BOTTOM.
	 */
	public static final int BASELINE = 0x01;
	public static final int BOTTOM = 0x02;
	public static final int LEFT = 0x04;
	public static final int RIGHT = 0x08;
	public static final int TOP = 0x10;
	public static final int ANCHOR_VCENTER = 0x20;
	public static final int ANCHOR_HCENTER = 0x40;
	public static final int ANCHOR_START = 0x01;
	public static final int ANCHOR_END = 0x02;
	
	Paint strokePaint;
	private Canvas canvas;
	private Paint paint;
	private Bitmap bitmap;
	
	public GraphicsCanvas(Bitmap bitmap) {
		this(new Canvas(bitmap), bitmap);
	}
	
	public GraphicsCanvas(Canvas canvas, Bitmap bitmap) {
		// initPaint must run first because strokePaint is copied from paint just below; later
		// setColor calls do not reach that copy.
		initPaint();
		this.canvas = canvas;
		this.bitmap = bitmap;
		canvas.save();
		
		// 附加一个描边色
		strokePaint = new Paint(paint);
		strokePaint.setStyle(Paint.Style.STROKE);
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	
	public void setColor(int rgb) {
		// Forces full opacity: 0x336699 becomes 0xff336699, and any alpha bits passed in rgb are
		// overwritten.
		paint.setColor(0xff000000 | rgb);
	}
	
	public void fillRect(int x, int y, int width, int height) {
		canvas.drawRect(x, y, x + width, y + height, paint);
	}
	
	public void initPaint() {
		paint = new Paint();
	}
	
	public void setClip(int x, int y, int width, int height) {
		canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
	}
	
	public void drawBitmapAligned(Bitmap bitmap, int x, int y,
			int anchor) {
		setAnchor(anchor);
		drawBitmap(bitmap, x, y);
	}
	
	public void drawImageAligned(ScalableImage image, int x, int y,
			int anchor) {
		if (image != null && image.getBitmap() != null) {
			setAnchor(anchor);
			image.setX(x);
			image.setY(y);
			drawBitmap(image.getBitmap(), x, y);
		}
	}
	
	public void drawBitmap(Bitmap bitmap, int x,
			int y) {
		canvas.drawBitmap(bitmap, x, y, paint);
	}
	
	public void setAnchor(int anchor) {
		// Only these exact sums match; for example, LEFT+TOP = 0x14 gives left alignment. Any
		// other value, such as RIGHT+BOTTOM, leaves the paint unchanged.
		if (LEFT == anchor || LEFT+TOP == anchor ||  LEFT+BOTTOM == anchor) {
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(22);
		} else if (ANCHOR_HCENTER == anchor || ANCHOR_HCENTER+TOP == anchor) {
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(22);
		} else if (RIGHT == anchor || RIGHT + TOP == anchor) {
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(22);
		}
	}
	
}
