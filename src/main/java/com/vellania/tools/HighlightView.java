package com.vellania.tools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * One crop frame over a CropImageView. The frame is kept in image coordinates, inside the image,
 * and is drawn through the view's current matrix with the outside dimmed.
 */
class HighlightView {

	/**
	 * Edge bits are OR-ed onto GROW_NONE, so an edge hit keeps bit 1 set; test edges with masks
	 * and "nothing hit" with equality. MOVE stands alone as 32.
	 */
	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = 2;
	static final int GROW_RIGHT_EDGE = 4;
	static final int GROW_TOP_EDGE = 8;
	static final int GROW_BOTTOM_EDGE = 16;
	static final int MOVE = 32;

	/**
	 * A touch this close to an edge, in screen pixels, grabs the edge.
	 */
	private static final float HYSTERESIS = 20F;

	/**
	 * In image pixels, since it is compared with mCropRect.
	 */
	private static final float MIN_SIZE = 25F;

	private final CropImageView mView;
	private final Rect mImageRect;
	private final RectF mCropRect;
	private final boolean mCircle;
	private final boolean mMaintainAspectRatio;
	private final Paint mOutlinePaint = new Paint();

	HighlightView(CropImageView view, Rect imageRect, RectF cropRect, boolean circle,
			boolean maintainAspectRatio) {
		mView = view;
		mImageRect = imageRect;
		mCropRect = cropRect;
		mCircle = circle;
		// A circle always keeps its aspect.
		mMaintainAspectRatio = maintainAspectRatio || circle;
		mOutlinePaint.setStyle(Paint.Style.STROKE);
		mOutlinePaint.setStrokeWidth(3F);
		mOutlinePaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
		mOutlinePaint.setAntiAlias(true);
	}

	/**
	 * The frame in image pixels.
	 */
	Rect getCropRect() {
		// Coordinates are truncated toward zero.
		return new Rect((int) mCropRect.left, (int) mCropRect.top, (int) mCropRect.right,
				(int) mCropRect.bottom);
	}

	private RectF screenRect() {
		RectF rect = new RectF(mCropRect);
		// Mapped through the current matrix on each call, so zoom and pan are followed.
		mView.getImageViewMatrix().mapRect(rect);
		return rect;
	}

	void draw(Canvas canvas) {
		RectF rect = screenRect();
		Path path = new Path();
		if (mCircle) {
			path.addCircle(rect.centerX(), rect.centerY(), rect.width() / 2, Path.Direction.CW);
		} else {
			path.addRect(rect, Path.Direction.CW);
		}
		canvas.save();
		// The DIFFERENCE clip dims only the outside of the frame; restore removes the clip before
		// the outline is drawn.
		canvas.clipPath(path, Region.Op.DIFFERENCE);
		canvas.drawColor(0x99000000);
		canvas.restore();
		canvas.drawPath(path, mOutlinePaint);
	}

	/**
	 * Which edges the point grabs, MOVE inside the frame, or GROW_NONE.
	 */
	int getHit(float x, float y) {
		RectF r = screenRect();
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
		int retval = GROW_NONE;
		if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck) {
			retval |= GROW_LEFT_EDGE;
		}
		if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck) {
			retval |= GROW_RIGHT_EDGE;
		}
		if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck) {
			retval |= GROW_TOP_EDGE;
		}
		if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck) {
			retval |= GROW_BOTTOM_EDGE;
		}
		// MOVE applies only inside the frame and away from the edges; a corner grabs two edges.
		if (retval == GROW_NONE && r.contains(x, y)) {
			retval = MOVE;
		}
		return retval;
	}

	/**
	 * dx and dy are screen pixels; they are turned into image pixels before the frame moves or
	 * grows.
	 */
	void handleMotion(int edge, float dx, float dy) {
		// e.g. a frame 200 image px wide shown 400 px wide gives 0.5. The same factor is used for
		// dy, so the scale must be uniform.
		float toImage = mCropRect.width() / screenRect().width();
		dx *= toImage;
		dy *= toImage;
		if (edge == MOVE) {
			mCropRect.offset(dx, dy);
			// Pushed back inside the image, first at the left and top, then at the right and
			// bottom.
			mCropRect.offset(Math.max(0, mImageRect.left - mCropRect.left),
					Math.max(0, mImageRect.top - mCropRect.top));
			mCropRect.offset(Math.min(0, mImageRect.right - mCropRect.right),
					Math.min(0, mImageRect.bottom - mCropRect.bottom));
		} else {
			if ((edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0) {
				dx = 0;
			}
			if ((edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0) {
				dy = 0;
			}
			// Dragging the left or top edge outward gives a negative delta, so the sign is flipped
			// to make it grow.
			growBy(((edge & GROW_LEFT_EDGE) != 0) ? -dx : dx,
					((edge & GROW_TOP_EDGE) != 0) ? -dy : dy);
		}
		mView.invalidate();
	}

	/**
	 * Grows each side by dx and dy, keeping the aspect when asked; a frame that would get too
	 * small or larger than the image is left as it is.
	 */
	private void growBy(float dx, float dy) {
		if (mMaintainAspectRatio) {
			float aspect = mCropRect.width() / mCropRect.height();
			if (dx != 0) {
				// A horizontal change takes priority and sets the vertical change from the aspect.
				dy = dx / aspect;
			} else {
				dx = dy * aspect;
			}
		}
		RectF r = new RectF(mCropRect);
		// A negative inset grows each side, e.g. 100 wide with dx 10 becomes 120.
		r.inset(-dx, -dy);
		// A size outside the limits is rejected whole rather than clamped.
		if (r.width() < MIN_SIZE || r.height() < MIN_SIZE
				|| r.width() > mImageRect.width() || r.height() > mImageRect.height()) {
			return;
		}
		// The size already fits, so only a shift back inside the image is needed.
		if (r.left < mImageRect.left) {
			r.offset(mImageRect.left - r.left, 0);
		} else if (r.right > mImageRect.right) {
			r.offset(mImageRect.right - r.right, 0);
		}
		if (r.top < mImageRect.top) {
			r.offset(0, mImageRect.top - r.top);
		} else if (r.bottom > mImageRect.bottom) {
			r.offset(0, mImageRect.bottom - r.bottom);
		}
		mCropRect.set(r);
	}
}
