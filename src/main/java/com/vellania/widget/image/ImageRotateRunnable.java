/*
 * Captures a rotatable image and its resetBase flag, so MyImageView.setImageRotateBitmapResetBase
 * can run later as a Runnable with the same arguments.
 */
package com.vellania.widget.image;

import com.vellania.tools.RotatableImage;

class ImageRotateRunnable implements Runnable {

	final MyImageView imageView;

	private final RotatableImage rotatedBitmap;
	private final boolean resetBase;

	ImageRotateRunnable(MyImageView imageView, RotatableImage bitmap,
			boolean resetBase) {
		this.imageView = imageView;
		this.rotatedBitmap = bitmap;
		this.resetBase = resetBase;
	}

	@Override
	public void run() {
		this.imageView.setImageRotateBitmapResetBase(rotatedBitmap, resetBase);
	}
}
