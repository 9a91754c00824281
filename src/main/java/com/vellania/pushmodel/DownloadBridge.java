package com.vellania.pushmodel;

/**
 * Adapts FileDownloader callbacks to the shared DownloadNotifier. transferType and localPath are
 * dropped on completion.
 */
class DownloadBridge implements DownloadCallback {
	final FileTransferManager manager;

	DownloadBridge(FileTransferManager transferManager) {
		manager = transferManager;
	}

	@Override
	public void onDownloadComplete(long paramLong, int paramInt,
			String paramString) {
		manager.notifier.notifyComplete(paramLong);
	}

	@Override
	public void onDownloadFailed(long paramLong) {
		manager.notifier.notifyFailed(paramLong);
	}

	@Override
	public void onDownloadProgress(long paramLong, float paramFloat) {
		manager.notifier.notifyProgress(paramLong, paramFloat);
	}
}
