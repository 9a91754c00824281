package com.vellania.widget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.vellania.tools.RotatableImage;

/**
 * Image view that fits its bitmap to its own size (the base matrix, which also holds the
 * rotation) and zooms on top of that fit (the supplementary matrix). A scale of 1 is the fit.
 */
public class MyImageView extends ImageView {

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private final float[] mMatrixValues = new float[9];

	private RotatableImage mBitmapDisplayed = null;

	/**
	 * A bitmap set before the first layout waits here until the view has a size.
	 */
	private Runnable mOnLayoutRunnable = null;

	final Handler mHandler = new Handler();

	public MyImageView(Context context) {
		super(context);
		// Without the MATRIX scale type, setImageMatrix has no effect on drawing.
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Cleared before running, so a runnable that queues a new one does not lose it.
		Runnable runnable = mOnLayoutRunnable;
		if (runnable != null) {
			mOnLayoutRunnable = null;
			runnable.run();
		}
	}

	public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
		setImageRotateBitmapResetBase(new RotatableImage(bitmap), resetSupp);
	}

	public void setImageRotateBitmapResetBase(RotatableImage bitmap, boolean resetSupp) {
		// With no size yet the fit would divide by zero, so the bitmap waits for onLayout. A later
		// call before then replaces the waiting one.
		if (getWidth() <= 0) {
			mOnLayoutRunnable = new ImageRotateRunnable(this, bitmap, resetSupp);
			return;
		}
		if (bitmap.getBitmap() != null) {
			getProperBaseMatrix(bitmap, mBaseMatrix);
		} else {
			// A null bitmap gets the identity base.
			mBaseMatrix.reset();
		}
		setImageBitmap(bitmap.getBitmap());
		mBitmapDisplayed = bitmap;
		// Without resetSupp, the previous zoom stays on top of the new fit.
		if (resetSupp) {
			mSuppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * Fits the shown bitmap to the view again, dropping any zoom.
	 */
	public void resetImageBitmap() {
		if (mBitmapDisplayed != null && mBitmapDisplayed.getBitmap() != null) {
			setImageRotateBitmapResetBase(mBitmapDisplayed, true);
		}
	}

	/**
	 * Turns the shown bitmap a quarter turn clockwise and fits it again.
	 */
	public void postRotate() {
		if (mBitmapDisplayed != null && mBitmapDisplayed.getBitmap() != null) {
			// setRotation keeps the angle below 360, so four turns come back to 0.
			mBitmapDisplayed.setRotation(mBitmapDisplayed.getRotation() + 90);
			setImageRotateBitmapResetBase(mBitmapDisplayed, true);
		}
	}

	/**
	 * Drops the bitmap, so the view never draws one that its owner recycles.
	 */
	public void clear() {
		mOnLayoutRunnable = null;
		mBitmapDisplayed = null;
		setImageBitmap(null);
	}

	private void getProperBaseMatrix(RotatableImage bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		// Fits by the smaller ratio, so all of the image shows. A 400x300 view and an 800x400
		// image give 0.5, leaving 50 above and 50 below.
		float scale = Math.min(viewWidth / w, viewHeight / h);
		matrix.reset();
		// The rotation comes first; w and h are already the sizes after turning.
		matrix.postConcat(bitmap.getRotateMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	/**
	 * The base fit followed by the zoom; the returned matrix is rebuilt on each call.
	 */
	public Matrix getImageViewMatrix() {
		// This is a shared matrix, so a caller that keeps it sees it change on the next call.
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		mSuppMatrix.getValues(mMatrixValues);
		// The supplementary matrix is only scaled and moved here, so MSCALE_X is its zoom.
		return mMatrixValues[Matrix.MSCALE_X];
	}

	public void zoomTo(float scale, float centerX, float centerY) {
		// Steps from the current zoom; at 2, asking for 3 scales by 1.5 about the given point.
		float deltaScale = scale / getScale();
		mSuppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * With center set, the zoomed image is then centred in the view.
	 */
	public void zoomTo(float scale, float centerX, float centerY, boolean center) {
		zoomTo(scale, centerX, centerY);
		if (center) {
			center(true, true);
		}
	}

	/**
	 * Centres the image on an axis where it is smaller than the view, and otherwise closes a gap
	 * left at either edge.
	 */
	public void center(boolean horizontal, boolean vertical) {
		if (mBitmapDisplayed == null || mBitmapDisplayed.getBitmap() == null) {
			return;
		}
		RectF rect = new RectF(0, 0, mBitmapDisplayed.getBitmap().getWidth(),
				mBitmapDisplayed.getBitmap().getHeight());
		// Gives the bitmap bounds in view coordinates after the fit, the rotation and the zoom.
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0;
		float deltaY = 0;
		if (vertical) {
			deltaY = centerDelta(rect.top, rect.bottom, getHeight());
		}
		if (horizontal) {
			deltaX = centerDelta(rect.left, rect.right, getWidth());
		}
		mSuppMatrix.postTranslate(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	private static float centerDelta(float start, float end, int viewSize) {
		float size = end - start;
		if (size < viewSize) {
			// A 100 wide image starting at 30 in a 300 view moves by (300-100)/2-30 = 70.
			return (viewSize - size) / 2 - start;
		} else if (start > 0) {
			// A gap at the left or top edge is closed by moving back by its width.
			return -start;
		} else if (end < viewSize) {
			return viewSize - end;
		}
		return 0;
	}
}
