/*
 * Runs VellaniaEngine.updateUserName off the calling thread. It reports the outcome to a Handler
 * as an empty message whose what is 1 for success and 0 for failure, so the result is handled on
 * the Handler's thread.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class UserNameUpdateThread extends Thread {
	private final Context context;
	private final String userName;
	private final Handler resultHandler;

	UserNameUpdateThread(Context context, String userName, Handler resultHandler) {
		super();
		this.context = context;
		this.userName = userName;
		this.resultHandler = resultHandler;
	}

	@Override
	public void run() {
		super.run();
		boolean result = VellaniaEngine.updateUserName(context, userName);
		resultHandler.sendEmptyMessage(result ? 1 : 0);
	}
}
