/*
 * Handler that passes a result message to the settings callback. A what of 1 calls
 * OnSettingComplete, any other value calls OnSettingError, and nothing happens when the callback
 * is null.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class FriendsInfoSettingAckHandler extends Handler {
	private final VellaniaEngine.OnFriendsInfoSettingCallback callback;

	FriendsInfoSettingAckHandler(
			VellaniaEngine.OnFriendsInfoSettingCallback callback) {
		// The no-argument Handler constructor binds to the constructing thread's Looper, so
		// callbacks run on that thread.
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
