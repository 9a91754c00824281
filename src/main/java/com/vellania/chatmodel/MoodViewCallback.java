/*
 * On a choose event, asks the chat footer to show its mood view.
 */
package com.vellania.chatmodel;

class MoodViewCallback implements ChatChooseListener {

	final ChatMainView chat;

	MoodViewCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onChoose() {
		chat.chatFooter.ShowMoodView();
	}
}
