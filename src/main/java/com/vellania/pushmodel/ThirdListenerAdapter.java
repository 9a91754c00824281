/*
 * On close, calls onReady on the service's addMemberCallback when one is set; opening does
 * nothing.
 */
package com.vellania.pushmodel;

class ThirdListenerAdapter implements PushStateListener {

	ThirdListenerAdapter(PushService pushModel) {
		this.pushModel = pushModel;
	}

	public void onOpened() {

	}

	final PushService pushModel;

	public void onClosed() {
		if (pushModel.addMemberCallback != null) {
			pushModel.addMemberCallback.onReady();
		}
	}
}
