package com.vellania.chatmodel;

/**
 * Receives the start and end of a recording from the chat footer.
 */
public interface ChatRecordListener {
	void onRecordStart();
	void onRecordEnd();
}
