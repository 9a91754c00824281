/*
 * Runs the password reset off the calling thread and posts the engine's integer result unchanged
 * as what.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class ResetPasswordThread extends Thread {

	private final Context context;
	private final String oldPassword;
	private final String newPassword;
	private final Handler handler;

	ResetPasswordThread(Context context, String oldPassword,
			String newPassword, Handler handler) {
		this.context = context;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		// Both passwords are passed exactly as given; no format check happens here.
		int flag = VellaniaEngine.resetPassword(context, oldPassword, newPassword);
		handler.sendEmptyMessage(flag);
	}

}
