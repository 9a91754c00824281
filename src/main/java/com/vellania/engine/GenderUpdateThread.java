/*
 * Sends the gender update from a background thread and posts 1 to the handler on success, 0
 * otherwise.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class GenderUpdateThread extends Thread {

	private final Context context;
	private final int gender;
	private final Handler handler;

	GenderUpdateThread(Context context, int gender, Handler handler) {
		this.context = context;
		this.gender = gender;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		// The gender value goes through as given; no range is checked here.
		boolean isSuccess = VellaniaEngine.updateUserGender(context, gender);
		handler.sendEmptyMessage(isSuccess ? 1 : 0);
	}
}
