/*
 * Callbacks for the start and end of connecting, plus typed event strings.
 */
package com.vellania.pushmodel;

public interface PushEventListener {
	void onConnectStart();
	void onEvent(long type, String info);
	void onConnectEnd();
}
