/*
 * On onClosed, which SendTask calls after a failed send, it calls sessionCallback.onStarted if
 * that is set; onOpened does nothing.
 */
package com.vellania.pushmodel;

class KeepAliveCallback implements PushStateListener {
	final PushService owner;

	KeepAliveCallback(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onClosed() {
		if (owner.sessionCallback != null) {
			owner.sessionCallback.onStarted();
		}
	}

	@Override
	public void onOpened() {
	}
}
