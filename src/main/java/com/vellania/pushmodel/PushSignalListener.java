package com.vellania.pushmodel;

import com.vellania.chatmodel.ChatImageHelper;

class PushSignalListener implements TimeoutListener {
	final PushService owner;

	PushSignalListener(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onTimeout(long paramLong) {
		// -4 is handled as a special value. Every other value is passed to
		// messageStore.updateStatus with STATUS_READ.
		if (-4L == paramLong) {
			if (owner.sessionCallback != null) {
				owner.sessionCallback.onStarted();
			}
		} else {
			owner.messageStore.updateStatus(paramLong, ChatImageHelper.STATUS_READ, -1L);
		}
	}
}
