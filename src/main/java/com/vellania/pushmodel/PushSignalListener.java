/*
 * Handles timeouts by message id: an id of -4 calls sessionCallback.onStarted if that is set, and
 * any other id marks that message STATUS_READ in the store, with -1.
 */
package com.vellania.pushmodel;

import com.vellania.chatmodel.ChatImageHelper;

class PushSignalListener implements TimeoutListener {
	final PushService owner;

	PushSignalListener(PushService pushService) {
		owner = pushService;
	}

	@Override
	public void onTimeout(long messageId) {
		if (-4L == messageId) {
			if (owner.sessionCallback != null) {
				owner.sessionCallback.onStarted();
			}
		} else {
			owner.messageStore.updateStatus(messageId, ChatImageHelper.STATUS_READ, -1L);
		}
	}
}
