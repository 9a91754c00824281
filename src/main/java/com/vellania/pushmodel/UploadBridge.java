/*
 * Forwards upload events, keyed by message id, to the same notifier that downloads use, so
 * listeners cannot tell an upload from a download by the call alone.
 */
package com.vellania.pushmodel;

class UploadBridge implements UploadListener {
	final FileTransferManager manager;

	UploadBridge(FileTransferManager transferManager) {
		manager = transferManager;
	}

	@Override
	public void onUploadComplete(long messageId) {
		manager.notifier.notifyComplete(messageId);
	}

	@Override
	public void onUploadFailed(long messageId) {
		manager.notifier.notifyFailed(messageId);
	}

	@Override
	public void onUploadProgress(long messageId, float progress) {
		manager.notifier.notifyProgress(messageId, progress);
	}
}
