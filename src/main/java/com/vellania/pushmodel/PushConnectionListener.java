/*
 * Connection state callbacks, fanned out by ConnectionListenerRegistry.
 */
package com.vellania.pushmodel;

public interface PushConnectionListener {
	void onConnected();
	void onDisconnected();
	void onPaused();
	void onStopped();
}
