/*
 * Callbacks for readiness and for acknowledgement or failure of a message id.
 */
package com.vellania.pushmodel;

public interface PushAckListener {
	void onReady();

	void onAcked(long messageID);
	void onFailed(long messageID);
}
