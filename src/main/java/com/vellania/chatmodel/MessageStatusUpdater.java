/*
 * When a send fails, writes STATUS_READ with -1 for that message id into the chat view's message
 * store.
 */
package com.vellania.chatmodel;

class MessageStatusUpdater implements SendFailListener {

	final ChatMainView chat;

	MessageStatusUpdater(ChatMainView obj) {
		chat = obj;
	}

	public void onSendFailed(long msgId) {
		chat.messageDb.updateStatus(msgId,
				ChatImageHelper.STATUS_READ, -1);
	}
}
