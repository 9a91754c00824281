/*
 * Runs the blocking add-friend call off the calling thread and posts its integer result as the
 * message's what.
 */
package com.vellania.engine;

import android.content.Context;
import android.os.Handler;

class AddFriendThread extends Thread {

	private final Context context;
	private final String friendId;
	private final String greeting;
	private final Handler handler;

	AddFriendThread(Context context, String friendId, String greeting,
			Handler handler) {
		this.context = context;
		this.friendId = friendId;
		this.greeting = greeting;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();
		int flag = VellaniaEngine.addFriend(context, friendId, greeting);
		// The flag goes out unchanged, so the receiving handler decides what each value means.
		handler.sendEmptyMessage(flag);
	}

}
