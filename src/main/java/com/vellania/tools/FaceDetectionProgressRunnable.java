package com.vellania.tools;

/**
 * The job shown under the "running face detection" progress: runs the detection task.
 */
class FaceDetectionProgressRunnable implements Runnable {

	final CropImage owner;

	FaceDetectionProgressRunnable(CropImage owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs whatever mRunFaceDetection holds when run is called.
		owner.mRunFaceDetection.run();
	}
}
