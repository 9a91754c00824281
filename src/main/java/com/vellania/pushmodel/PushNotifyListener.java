/*
 * Callbacks for start-up and for each notification string with its message id.
 */
package com.vellania.pushmodel;

public interface PushNotifyListener {
	void onStarted(); 

	void onNotify(long msgid, String notifyString);
}
