/*
 * On close, calls onRetry on the service's deleteMemberCallback when one is set; opening does
 * nothing.
 */
package com.vellania.pushmodel;

class FirstListenerAdapter implements PushStateListener {

	FirstListenerAdapter(PushService pushModel) {
		this.pushModel = pushModel;
	}

	public void onOpened() {

	}

	final PushService pushModel;

	public void onClosed() {
		if (pushModel.deleteMemberCallback != null) {
			pushModel.deleteMemberCallback.onRetry();
		}
	}
}
