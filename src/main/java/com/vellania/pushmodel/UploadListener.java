/*
 * FileUploader reports progress percentages and final outcomes through this, keyed by message id.
 */
package com.vellania.pushmodel;

public interface UploadListener {
	void onUploadComplete(long messageId);
	void onUploadProgress(long messageId,float progress);
	void onUploadFailed(long messageId);
}
