/*
 * Receives ChatMessageStore notifications after message rows change or its cursor is requeried.
 */
package com.vellania.chatmodel;

public interface ChatStoreListener {
	public void onMessageUpdated();
	public void onSessionCleared();
	public void onTimerShown();
}
