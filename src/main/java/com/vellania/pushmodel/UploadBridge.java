package com.vellania.pushmodel;

/**
 * Forwards upload events to the same notifier as downloads, so listeners cannot tell the two apart
 * by method.
 */
class UploadBridge implements UploadListener {
	final FileTransferManager manager;

	UploadBridge(FileTransferManager transferManager) {
		manager = transferManager;
	}

	@Override
	public void onUploadComplete(long paramLong) {
		manager.notifier.notifyComplete(paramLong);
	}

	@Override
	public void onUploadFailed(long paramLong) {
		manager.notifier.notifyFailed(paramLong);
	}

	@Override
	public void onUploadProgress(long paramLong, float paramFloat) {
		manager.notifier.notifyProgress(paramLong, paramFloat);
	}
}
