package com.vellania.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vellania.widget.image.MyImageView;

import java.util.ArrayList;

/**
 * Shows the image to crop with its crop frames on top; dragging inside a frame moves it, dragging
 * near an edge resizes it.
 */
public class CropImageView extends MyImageView {

	/**
	 * Drawn in insertion order, so later frames paint over earlier ones.
	 */
	final ArrayList<HighlightView> mHighlightViews = new ArrayList<HighlightView>();

	private HighlightView mMotionHighlightView = null;
	private int mMotionEdge;
	private float mLastX;
	private float mLastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void add(HighlightView hv) {
		mHighlightViews.add(hv);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (HighlightView hv : mHighlightViews) {
			hv.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once a save has started the frame stays where it is.
		if (((CropImage) getContext()).mSaving) {
			// The context must be a CropImage; otherwise this cast throws.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first frame in list order that reports a hit takes the gesture.
			for (HighlightView hv : mHighlightViews) {
				int edge = hv.getHit(event.getX(), event.getY());
				if (edge != HighlightView.GROW_NONE) {
					mMotionEdge = edge;
					mMotionHighlightView = hv;
					mLastX = event.getX();
					mLastY = event.getY();
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mMotionHighlightView != null) {
				// Deltas since the last event, in screen pixels; HighlightView turns them into
				// image pixels.
				mMotionHighlightView.handleMotion(mMotionEdge, event.getX() - mLastX,
						event.getY() - mLastY);
				mLastX = event.getX();
				mLastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMotionHighlightView = null;
			break;
		}
		// Always true so the gesture keeps coming even when no frame was hit.
		return true;
	}
}
