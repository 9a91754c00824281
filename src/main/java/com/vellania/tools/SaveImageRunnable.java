package com.vellania.tools;

import android.graphics.Bitmap;

/**
 * Writes the cropped bitmap in the background.
 */
class SaveImageRunnable implements Runnable {

	final CropImage owner;
	private final Bitmap croppedImage;

	SaveImageRunnable(CropImage owner, Bitmap croppedImage) {
		this.owner = owner;
		this.croppedImage = croppedImage;
	}

	@Override
	public void run() {
		// This only forwards; the writing itself is the owner's saveOutput.
		owner.saveOutput(croppedImage);
	}
}
