/*
 * On close, calls onTick on the service's notifyCallback when one is set; opening does nothing.
 */
package com.vellania.pushmodel;

class SecondListenerAdapter implements PushStateListener {

	SecondListenerAdapter(PushService pushModel) {
		this.pushModel = pushModel;
	}

	public void onOpened() {

	}

	final PushService pushModel;

	public void onClosed() {
		if (pushModel.notifyCallback != null) {
			pushModel.notifyCallback.onTick();
		}
	}
}
