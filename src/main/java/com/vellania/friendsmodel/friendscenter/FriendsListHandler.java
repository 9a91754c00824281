/*
 * Runs on the looper of the thread that created it and turns fetch-thread messages into callback
 * calls: what 1 passes msg.obj to onSuccess and what 0 calls onFailure; other codes, or a null
 * callback, are ignored.
 */
package com.vellania.friendsmodel.friendscenter;

import android.os.Handler;
import android.os.Message;

class FriendsListHandler extends Handler {
	private final FriendsListCallback callback;

	FriendsListHandler(FriendsListCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (callback != null) {
				callback.onSuccess(msg.obj);
			}
		} else if (msg.what == 0) {
			if (callback != null) {
				callback.onFailure();
			}
		}
	}
}
