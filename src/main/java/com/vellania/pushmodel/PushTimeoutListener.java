/*
 * Callbacks for a message's response or timeout, and for idle.
 */
package com.vellania.pushmodel;

public interface PushTimeoutListener {
	void onResponse(long messageID);
	void onTimeout(long messageID);
	void onIdle();
}
