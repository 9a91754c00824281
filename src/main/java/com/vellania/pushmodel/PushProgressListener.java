/*
 * Callbacks for a tick and for a message's percentage progress.
 */
package com.vellania.pushmodel;

public interface PushProgressListener {
	void onTick();
	void onProgress(long messageID, int percentage);
}
