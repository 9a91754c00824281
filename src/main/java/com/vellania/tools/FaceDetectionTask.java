package com.vellania.tools;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

/**
 * Proposes the first crop frame: around the face that FaceDetector finds, or else centred over
 * four fifths of the shorter side. Runs off the UI thread; the frame is added on mHandler.
 */
class FaceDetectionTask implements Runnable {

	final CropImage owner;

	FaceDetectionTask(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs off the UI thread; the owner's fields are read here without locking.
		Bitmap bitmap = owner.mBitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		RectF crop = owner.mDoFaceDetection ? findFace(bitmap) : null;
		if (crop == null) {
			// Four fifths of the shorter side, e.g. 1000x600 gives side 480 and the frame
			// (260,60)-(740,540).
			float side = Math.min(width, height) * 4 / 5F;
			crop = new RectF((width - side) / 2, (height - side) / 2, (width + side) / 2,
					(height + side) / 2);
		}
		// Also applied to a face frame, which can reach past the image edges.
		fitAspect(crop, width, height);
		final HighlightView hv = new HighlightView(owner.mImageView, new Rect(0, 0, width,
				height), crop, owner.mCircleCrop, owner.mAspectX != 0 && owner.mAspectY != 0);
		// The view and mCrop are changed only on the UI thread through mHandler.
		owner.mHandler.post(new Runnable() {
			public void run() {
				owner.mImageView.add(hv);
				owner.mCrop = hv;
			}
		});
	}

	/**
	 * FaceDetector takes an RGB_565 bitmap of even width; a copy at most 256 wide is searched.
	 * The frame reaches twice the eye distance from the face's middle.
	 */
	private RectF findFace(Bitmap bitmap) {
		// e.g. a width of 1024 gives scale 0.25 and a 256-wide copy.
		float scale = bitmap.getWidth() > 256 ? 256F / bitmap.getWidth() : 1F;
		// Clearing the lowest bit makes the width even, e.g. 255 becomes 254.
		int w = ((int) (bitmap.getWidth() * scale)) & ~1;
		int h = (int) (bitmap.getHeight() * scale);
		if (w <= 0 || h <= 0) {
			return null;
		}
		Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.RGB_565, false);
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		int found = new FaceDetector(w, h, 1).findFaces(small, faces);
		small.recycle();
		if (found < 1 || faces[0] == null) {
			return null;
		}
		PointF mid = new PointF();
		faces[0].getMidPoint(mid);
		// The eye distance is scaled back to full size, e.g. 20 px at scale 0.25 gives r = 160.
		float r = faces[0].eyesDistance() * 2 / scale;
		return new RectF(mid.x / scale - r, mid.y / scale - r, mid.x / scale + r, mid.y / scale + r);
	}

	/**
	 * Gives the frame the asked aspect (aspectX:aspectY) within the image, keeping its centre
	 * where the image allows.
	 */
	private void fitAspect(RectF crop, int width, int height) {
		float w = Math.min(crop.width(), width);
		float h = Math.min(crop.height(), height);
		if (owner.mAspectX != 0 && owner.mAspectY != 0) {
			float aspect = (float) owner.mAspectX / owner.mAspectY;
			// e.g. a 400x300 frame with aspect 1: 400/300 > 1, so w becomes 300.
			if (w / h > aspect) {
				w = h * aspect;
			} else {
				h = w / aspect;
			}
		}
		// Clamped so the frame lies inside the image, moving its centre only when it has to.
		float left = Math.max(0, Math.min(crop.centerX() - w / 2, width - w));
		float top = Math.max(0, Math.min(crop.centerY() - h / 2, height - h));
		crop.set(left, top, left + w, top + h);
	}
}
