/*
 * Runs the birthday update on a background thread and posts 1 on success or 0 on failure to the
 * handler.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class BirthdayUpdateThread extends Thread {

	private final Context context;
	private final String birthday;
	private final Handler handler;

	BirthdayUpdateThread(Context context, String birthday, Handler handler) {
		this.context = context;
		this.birthday = birthday;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		// The birthday string goes to the engine exactly as given; no format is checked here.
		boolean isSuccess = VellaniaEngine.updateUserBirthday(context, birthday);
		handler.sendEmptyMessage(isSuccess ? 1 : 0);
	}

}
