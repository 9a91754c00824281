/*
 * Animates a zoom linearly over durationMs about a fixed pivot. Each run reposts itself on the
 * image view's handler until the duration has elapsed.
 */
package com.vellania.widget.image;

class ZoomAnimationRunnable implements Runnable {

	final MyImageView imageView;

	private final float pivotX;
	private final float pivotY;

	private final long startTime;
	private final float durationMs;
	private final float startZoom;
	private final float zoomStep;

	ZoomAnimationRunnable(MyImageView imageView, float durationMs, long startTime,
			float startZoom, float zoomStep, float pivotX, float pivotY) {
		this.imageView = imageView;
		this.durationMs = durationMs;
		this.startTime = startTime;
		this.startZoom = startZoom;
		this.zoomStep = zoomStep;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the last step lands exactly on startZoom plus
		// zoomStep times durationMs. For example, a start of 1 with a step of 0.002 per ms over
		// 250 ms ends at 1.5.
		float currentMs = Math.min(durationMs, now - startTime);
		float target = startZoom + zoomStep * currentMs;
		imageView.zoomTo(target, pivotX, pivotY);

		if (currentMs < durationMs) {
			imageView.mHandler.post(this);
		}
	}
}
