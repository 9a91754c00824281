/*
 * Package-private callbacks for the opened and closed states.
 */
package com.vellania.pushmodel;

interface PushStateListener {
	void onOpened();
	void onClosed();
}
