/*
 * Maps a password-change result code to one of four callbacks on the thread whose Looper created
 * the handler.
 */
package com.vellania.engine;

import android.os.Handler;
import android.os.Message;

class ChangePasswordHandler extends Handler {

	private final VellaniaEngine.OnChangePasswordCallback callback;

	ChangePasswordHandler(VellaniaEngine.OnChangePasswordCallback callback) {
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (callback != null)
		{
			// Here 0, not 1, is the success code; any value outside 0 to 2 reports a general
			// error.
			if (msg.what == 0)
			{
				callback.OnModifyPasswordSuccess();
			}
			else if (msg.what == 1)
			{
				callback.OnOldPasswordError();
			}
			else if (msg.what == 2)
			{
				callback.OnPasswordFormatError();
			}
			else
			{
				callback.OnModifyPasswordError();
			}
		}
	}
}
