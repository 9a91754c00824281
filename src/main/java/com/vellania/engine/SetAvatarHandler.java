/*
 * Reports an avatar result to the callback, calling complete for what 1 and error for any other
 * value, on the creating thread's Looper.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class SetAvatarHandler extends Handler {

	private final VellaniaEngine.OnsetAvatarCallback callback;

	SetAvatarHandler(VellaniaEngine.OnsetAvatarCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);

		if (callback != null) {
			if (msg.what == 1) {
				callback.OnSetComplete();
			} else {
				callback.OnSetError();
			}
		}
	}
}
