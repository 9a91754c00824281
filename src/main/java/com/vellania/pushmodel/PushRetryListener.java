/*
 * Callbacks for a retry and for each message's send success or failure.
 */
package com.vellania.pushmodel;

public interface PushRetryListener {
	void onRetry();
	
	void onSent(long messageID);
	void onSendFailed(long messageID);
}
