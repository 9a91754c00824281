package com.vellania.tools;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap shown turned by a multiple of 90 degrees; width and height are those after turning.
 */
public class RotatableImage {

	private final Bitmap bitmap;
	private int rotation;

	public RotatableImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		// Kept below 360, so repeated quarter turns stay in range; a negative value keeps its
		// sign.
		this.rotation = rotation % 360;
	}

	/**
	 * A quarter or three-quarter turn swaps width and height.
	 */
	public boolean isOrientationChanged() {
		return (rotation / 90) % 2 != 0;
	}

	public int getWidth() {
		return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public int getHeight() {
		return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
	}

	/**
	 * Turns the bitmap about its centre and moves the result back to the origin.
	 */
	public Matrix getRotateMatrix() {
		Matrix matrix = new Matrix();
		if (rotation != 0) {
			// Moves the centre to the origin, turns, then moves to the centre of the turned size.
			// For example, a 200x100 bitmap turned 90 ends exactly inside 0..100 by 0..200.
			matrix.preTranslate(-bitmap.getWidth() / 2F, -bitmap.getHeight() / 2F);
			matrix.postRotate(rotation);
			matrix.postTranslate(getWidth() / 2F, getHeight() / 2F);
		}
		return matrix;
	}
}
