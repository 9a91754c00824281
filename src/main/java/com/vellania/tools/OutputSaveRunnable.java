package com.vellania.tools;

import android.graphics.Bitmap;

/**
 * Runs on the UI thread once the crop is written: the view lets go of the bitmap, which is then
 * recycled.
 */
class OutputSaveRunnable implements Runnable {

	final CropImage owner;
	private final Bitmap bitmap;

	OutputSaveRunnable(CropImage owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// The view drops the bitmap first, so it never draws one after it is recycled below.
		owner.mImageView.clear();
		bitmap.recycle();
	}
}
