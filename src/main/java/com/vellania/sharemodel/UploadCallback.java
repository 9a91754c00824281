/*
 * Forwards one image's upload events to the share activity as messages: progress carries a percent
 * and the image index, an error carries the file path, and completion carries no data.
 */
package com.vellania.sharemodel;

import android.os.Message;

import com.vellania.core.ImageUploadListener;
import com.vellania.core.ImageUploadTask;

class UploadCallback implements ImageUploadListener{
	
	final ImageUploadThread uploadThread;

	private final int index;

	UploadCallback(ImageUploadThread thread, int index) {
		this.uploadThread=thread;
		this.index = index;
	}

	@Override
	public void onUploadProgress(ImageUploadTask t) {
		Message msg = new Message();
		msg.what = this.uploadThread.activity.progressMessage;
		// The 100L makes the multiply run in long arithmetic before the divide, so 512 of 2048
		// bytes gives 51200 / 2048 = 25.
		msg.arg1 = (int) (t.uploadedSize * 100L / t.totalSize);
		msg.arg2 = this.index;
		this.uploadThread.activity.SendMessage(msg);
		
	}

	@Override
	public void onUploadError(ImageUploadTask t) {
		Message msg = new Message();
		msg.what = this.uploadThread.activity.failureMessage;
		msg.obj = t.filePath;
		this.uploadThread.activity.SendMessage(msg);
		// Clearing destroyed stops ImageUploadThread from starting any later image once the
		// current upload call returns.
		this.uploadThread.activity.destroyed = false;
		
	}

	@Override
	public void onUploadComplete(ImageUploadTask t) {
		Message msg = new Message();
		msg.what = this.uploadThread.activity.successMessage;
		this.uploadThread.activity.SendMessage(msg);
	}

}
