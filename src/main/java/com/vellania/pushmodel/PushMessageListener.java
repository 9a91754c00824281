/*
 * Callbacks reporting that a message id was removed or its content updated.
 */
package com.vellania.pushmodel;

public interface PushMessageListener {
	void onMessageRemoved(long messageID);
	void onMessageUpdated(long messageID,String content);
}
