/*
 * On onClosed, it calls the service's renameCallback.onConnectEnd when that is set; onOpened does
 * nothing.
 */
package com.vellania.pushmodel;

class TimeoutCallback implements PushStateListener {
	final PushService owner;

	TimeoutCallback(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onClosed() {
		if (owner.renameCallback != null) {
			owner.renameCallback.onConnectEnd();
		}
	}

	@Override
	public void onOpened() {
	}
}
