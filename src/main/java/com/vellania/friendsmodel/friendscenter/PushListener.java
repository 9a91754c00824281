/*
 * Maps push connection events to handler codes: connected sends msgLogin, disconnected msgReset,
 * paused msgTabSwitch and stopped msgTabRefresh, each sent immediately through the base.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.pushmodel.PushConnectionListener;

class PushListener implements PushConnectionListener {
	final FriendsCenterBase base;
	
	PushListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onConnected() {
		base.sendMessageNow(base.msgLogin);
	}

	@Override
	public void onDisconnected() {
		base.sendMessageNow(base.msgReset);
	}

	@Override
	public void onPaused() {
		base.sendMessageNow(base.msgTabSwitch);
	}

	@Override
	public void onStopped() {
		base.sendMessageNow(base.msgTabRefresh);
	}
}
