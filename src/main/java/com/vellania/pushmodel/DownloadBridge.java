/*
 * Forwards each download event to the manager's shared notifier, looked up when the event fires,
 * passing on only the task id and the progress.
 */
package com.vellania.pushmodel;

class DownloadBridge implements DownloadCallback {
	final FileTransferManager manager;

	DownloadBridge(FileTransferManager transferManager) {
		manager = transferManager;
	}

	@Override
	public void onDownloadComplete(long taskId, int transferType,
			String localPath) {
		// The transferType and localPath arguments are dropped here.
		manager.notifier.notifyComplete(taskId);
	}

	@Override
	public void onDownloadFailed(long taskId) {
		manager.notifier.notifyFailed(taskId);
	}

	@Override
	public void onDownloadProgress(long taskId, float progress) {
		manager.notifier.notifyProgress(taskId, progress);
	}
}
