/*
 * Passes the string a worker posted in obj to the friend-info callback, or null when obj is null;
 * msg.what is not checked.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class FriendInfoHandler extends Handler {

	private final VellaniaEngine.OnFriendInfoCallBack callback;

	FriendInfoHandler(VellaniaEngine.OnFriendInfoCallBack callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null && callback != null) {
			callback.OnFriendInfoBack((String) msg.obj);
		} else if (callback != null) {
			callback.OnFriendInfoBack(null);
		}
	}
}
