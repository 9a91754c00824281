/*
 * Plays a two-pass reveal of a logo: each draw widens a clip over the foreground bitmap by 3 px,
 * sweeping it left to right across the background. When the first sweep covers the full width, the
 * two bitmaps swap and a second sweep runs. When that sweep ends, the listener's onFlip is called
 * and only the final foreground is drawn from then on. The images are centred in the view, and the
 * animation drives itself by invalidating the image area at the end of each frame.
 */
package com.vellania.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VellaniaLogoAnimView extends ImageView {
	
	Bitmap mBgBit = null;
	Bitmap mFgBit = null;
	
	int mImageWidth = 0;
	int mImageHeigth = 0;
	/**
	 * Current visible width of the foreground, in pixels.
	 */
	int clipoffset = 0;
	int mOffsetX = 0;
	int mOffsetY = 0;
	
	boolean mStartSecondAnim = false;
	boolean mAnimFinish = false;
	
	FlipCallback mOnAnimListener = null;
	
	public VellaniaLogoAnimView(Context context) {
		super(context);
	}

	public VellaniaLogoAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VellaniaLogoAnimView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		mOffsetX = (getWidth() - mImageWidth) / 2;
		mOffsetY = (getHeight() - mImageHeigth) / 2;
		
		// After the swap, mFgBit holds the bitmap first passed as the background. Returning here
		// without invalidating ends the redraw loop.
		if (mAnimFinish) {
			canvas.save();
			canvas.drawBitmap(mFgBit, mOffsetX, mOffsetY, null);
			canvas.restore();
			return;
		}
		
		if (mBgBit == null || mFgBit == null) {
			return;
		}
		
		canvas.save();
		canvas.drawBitmap(mBgBit, mOffsetX, mOffsetY, null);
		canvas.restore();
		
		canvas.save();
		canvas.clipRect(mOffsetX, mOffsetY, clipoffset + mOffsetX, mImageHeigth + mOffsetY);
		canvas.drawBitmap(mFgBit, mOffsetX, mOffsetY, null);
		canvas.restore();
		
		// Example: a 300 px wide logo needs 100 frames per sweep, 200 in all.
		clipoffset += 3;
		if (clipoffset >= mImageWidth) {
			if (mStartSecondAnim) {
				if (mOnAnimListener != null) {
					mOnAnimListener.onFlip();
				}
				mAnimFinish = true;
			} else {
				mStartSecondAnim = true;
				clipoffset = 0;
				Bitmap t = mBgBit;
				mBgBit = mFgBit;
				mFgBit = t;
			}
		}
		
		// Requesting another frame from inside onDraw keeps the animation running until the
		// mAnimFinish branch returns early.
		invalidate(mOffsetX, mOffsetY, mImageWidth + mOffsetX, mImageHeigth + mOffsetY);
	}
	
	public void setAnimImage(int aBgResId, int aFgResId) {
		Drawable aBgDrawable = getContext().getResources().getDrawable(aBgResId);
		Drawable aFgDrawable = getContext().getResources().getDrawable(aFgResId);

		
		if (aBgDrawable != null) {
			mBgBit = ((BitmapDrawable)aBgDrawable).getBitmap();
		}
		if (aFgDrawable != null) {
			mFgBit = ((BitmapDrawable)aFgDrawable).getBitmap();
		}
		if (mFgBit != null) {
			// Size comes from the foreground only; the background is drawn at the same offset
			// whatever its size.
			mImageWidth = mFgBit.getWidth();
			mImageHeigth = mFgBit.getHeight();
		}
	}
	
	public void setAnimImage(Bitmap aBgBit, Bitmap aFgBit) {
		mBgBit = aBgBit;
		mFgBit = aFgBit;
		if (mFgBit != null) {
			mImageWidth = mFgBit.getWidth();
			mImageHeigth = mFgBit.getHeight();
		}
	}
	
	public void setOnAnimListener(FlipCallback listener) {
		mOnAnimListener = listener;
	}

}
