package com.vellania.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loading mark: an icon that travels round a circular track until the view is detached.
 */
public class CirclulartrackView extends View {

	private Bitmap image = null;
	private int angle = 0;
	private boolean running = false;

	public CirclulartrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImgRes(int resId) {
		image = BitmapFactory.decodeResource(getResources(), resId);
		invalidate();
	}

	public void setSize(int width, int height) {
		ViewGroup.LayoutParams params = getLayoutParams();
		// Before the view has a parent there are no layout params, and the call does nothing.
		if (params != null) {
			params.width = width;
			params.height = height;
			setLayoutParams(params);
		}
	}

	/**
	 * Moves the icon 10 degrees every 50 ms.
	 */
	public void startsycle() {
		// This guard keeps repeated calls from queuing a second step loop.
		if (!running) {
			running = true;
			postDelayed(step, 50);
		}
	}

	private final Runnable step = new Runnable() {
		public void run() {
			if (running) {
				angle = (angle + 10) % 360;
				invalidate();
				postDelayed(this, 50);
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		// Stops the loop; startsycle must be called again after the view is attached again.
		removeCallbacks(step);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image == null) {
			return;
		}
		// The radius keeps the whole icon inside the view; a 100 view with a 20 icon gives 40.
		float radius = (Math.min(getWidth(), getHeight()) - Math.max(image.getWidth(), image.getHeight())) / 2F;
		double rad = Math.toRadians(angle);
		float x = getWidth() / 2F + (float) (radius * Math.cos(rad)) - image.getWidth() / 2F;
		float y = getHeight() / 2F + (float) (radius * Math.sin(rad)) - image.getHeight() / 2F;
		canvas.drawBitmap(image, x, y, null);
	}
}
