/*
 * On onClosed, it calls the service's leaveCallback.onIdle when that is set; onOpened does
 * nothing.
 */
package com.vellania.pushmodel;

class ReconnectCallback implements PushStateListener {
	final PushService owner;

	ReconnectCallback(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onClosed() {
		if (null != owner.leaveCallback) {
			owner.leaveCallback.onIdle();
		}
	}

	@Override
	public void onOpened() {

	}
}
