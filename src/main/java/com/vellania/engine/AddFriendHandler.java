/*
 * Delivers an add-friend result code to the callback on the thread whose Looper the handler was
 * created on.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class AddFriendHandler extends Handler {

	private final VellaniaEngine.OnaddFriendCallback callback;

	AddFriendHandler(VellaniaEngine.OnaddFriendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (callback != null) {
			if (msg.what == 1) {
				callback.OnaddFriendComplete();
			} else if (msg.what == 2) {
				callback.OnaddFriendNeedVerifyContent();
			} else if (msg.what == 3) {
				callback.OnFriendExsit();
			} else {
				callback.OnaddFriendError();
			}
		}
	}
}
