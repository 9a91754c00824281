/*
 * Accepts submitted text and discards it, because onTextSubmit has an empty body.
 */
package com.vellania.chatmodel;

class NoOpSendCallback implements ChatTextListener {

	final ChatMainView chat;

	NoOpSendCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onTextSubmit(String text) {
	}
}
