package com.vellania.widget.image;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * Gallery of album pages; two fingers zoom the selected page (see GalleryTouchListener).
 */
public class MyGallery extends Gallery {

	/**
	 * The page under the gesture, set on each touch.
	 */
	MyImageView imageView;

	/**
	 * 0 idle, 1 one finger, 2 two-finger zoom.
	 */
	int mode = 0;

	float mIsClickOfTouch_StartX;
	float mIsClickOfTouch_StartY;
	PointF prev = new PointF();
	PointF mid = new PointF();
	float dist = 1f;
	boolean need2resetimg = false;

	/**
	 * Bounds of the ratio between the finger spacing now and at the second finger's press.
	 */
	float mMinZoom = 0.5f;
	float mMaxZoom = 2f;

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new GalleryTouchListener(this));
	}

	float spacing(MotionEvent event) {
		// Needs two pointers; an event with one pointer throws on index 1.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	void midPoint(PointF point, MotionEvent event) {
		// Writes into the given point rather than making a new one.
		point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	/**
	 * Turns the selected page a quarter turn.
	 */
	public void posttRoate() {
		View view = getSelectedView();
		// A selected page that is not a MyImageView, or no selection at all, is left as it is.
		if (view instanceof MyImageView) {
			((MyImageView) view).postRotate();
		}
	}
}
