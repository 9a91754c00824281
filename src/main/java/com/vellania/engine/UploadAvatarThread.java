/*
 * Passes avatarPath to the engine's avatar upload on a background thread and posts 1 to the
 * handler on success or 0 on failure.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class UploadAvatarThread extends Thread {

	private final Context context;
	private final String avatarPath;
	private final Handler handler;

	UploadAvatarThread(Context context, String avatar, Handler handler) {
		this.context = context;
		this.avatarPath = avatar;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		boolean isSuccess = VellaniaEngine.uploadAvatar(context, avatarPath);
		handler.sendEmptyMessage(isSuccess ? 1 : 0);
	}
}
