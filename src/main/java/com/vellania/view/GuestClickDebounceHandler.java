/*
 * Clears the guest view's click lock on any message, so the delayed message GuestFindFriendsView
 * posts after each click opens it to clicks again.
 */
package com.vellania.view;

import android.os.Handler;
import android.os.Message;

/**
 * 按钮点击去抖定的Handler
 */
class GuestClickDebounceHandler extends Handler {
	private final GuestFindFriendsView guestView;

	GuestClickDebounceHandler(GuestFindFriendsView findFriendsView) {
		guestView = findFriendsView;
	}

	/**
	 * 消息处理
	 */
	@Override
	public void handleMessage(Message msg) {
		guestView.clickLocked = false;
	}
}
