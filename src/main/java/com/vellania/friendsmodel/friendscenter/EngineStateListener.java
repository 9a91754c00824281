/*
 * Turns an engine status change into msgRefreshAvatar, which the message handler answers by
 * closing the window.
 */
package com.vellania.friendsmodel.friendscenter;

import com.vellania.engine.StatusListener;

class EngineStateListener implements StatusListener {
	final FriendsCenterBase base;
	
	EngineStateListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onStatusChanged() {
		base.sendMessageNow(base.msgRefreshAvatar);
	}
}
