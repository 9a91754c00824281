/*
 * Handler that turns the 1-or-0 result convention used by UserNameUpdateThread into a callback. 1
 * calls OnSettingComplete, anything else calls OnSettingError, and a null callback skips both.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class FriendsInfoSettingResultHandler extends Handler {
	private final VellaniaEngine.OnFriendsInfoSettingCallback callback;

	FriendsInfoSettingResultHandler(
			VellaniaEngine.OnFriendsInfoSettingCallback callback) {
		super();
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
