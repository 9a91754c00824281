/*
 * Receives DownloadNotifier events; the id is either a download task id or an upload message id.
 */
package com.vellania.pushmodel;

public interface ProgressListener {

	public void onTransferComplete(long itaskId);
	
	public void onTransferProgress(long itaskId, float ratio);
	
	public void onTransferFailed(long itaskId);
}
