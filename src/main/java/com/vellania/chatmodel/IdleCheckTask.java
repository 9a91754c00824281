/*
 * Timer task that ends a typing window. Once startTime is nonzero and more than 4000 has passed
 * since it, the task resets startTime to 0 and posts MSG_UPDATE_STATE.
 */
package com.vellania.chatmodel;

import com.vellania.core.CommonClass;

import java.util.TimerTask;

class IdleCheckTask extends TimerTask {

	final ChatMainView chat;

	IdleCheckTask(ChatMainView obj) {
		chat = obj;
	}

	@Override
	public void run() {
		// startTime is shared with TextSendCallback.onVoiceModeChanged, which sets it; zero means
		// no window is open.
		if (CommonClass.getCurrentTime() - chat.startTime > 4000
				&& chat.startTime != 0) {
			chat.startTime = 0;
			chat.SendEmptyMessage(chat.MSG_UPDATE_STATE);
		}
	}
}
