/*
 * Reports a settings result to the callback: what 1 means complete and any other value, such as 0,
 * means error, on the creating thread's Looper.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class FriendsInfoSettingHandler extends Handler {

	private final VellaniaEngine.OnFriendsInfoSettingCallback callback;

	FriendsInfoSettingHandler(VellaniaEngine.OnFriendsInfoSettingCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (callback != null) {
			if (msg.what == 1) {
				callback.OnSettingComplete();
			} else {
				callback.OnSettingError();
			}
		}
	}
}
