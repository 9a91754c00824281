/*
 * Ends a voice recording when the record view finishes: true cancels the recording through the
 * footer, and false saves it.
 */
package com.vellania.chatmodel;

class RecordCancelListener implements RecordFinishListener {

	final ChatMainView chat;

	RecordCancelListener(ChatMainView obj) {
		chat = obj;
	}

	public void onRecordFinished(boolean show) {
		if (show) {
			chat.chatFooter.CancelRecord();
		} else {
			chat.chatFooter.SaveRecord();
		}
	}
}
