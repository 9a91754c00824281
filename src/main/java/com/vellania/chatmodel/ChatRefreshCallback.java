/*
 * Turns session store events into list refreshes on the chat view. The three events (timer shown,
 * session cleared, message updated) all post MSG_REFRESH_LIST when pendingScrollToBottom is set,
 * and MSG_REFRESH_LIST_ALL otherwise.
 */
package com.vellania.chatmodel;

class ChatRefreshCallback implements ChatStoreListener {

	final ChatMainView chat;

	ChatRefreshCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onTimerShown() {
		// pendingScrollToBottom is set by ChatScrollListener when the list rests at its end, and
		// by the send callbacks after a send.
		if (chat.pendingScrollToBottom) {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST);
		} else {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST_ALL);
		}
	}

	public void onSessionCleared() {
		if (chat.pendingScrollToBottom) {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST);
		} else {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST_ALL);
		}
	}

	public void onMessageUpdated() {
		if (chat.pendingScrollToBottom) {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST);
		} else {
			chat.SendEmptyMessage(chat.MSG_REFRESH_LIST_ALL);
		}
	}
}
