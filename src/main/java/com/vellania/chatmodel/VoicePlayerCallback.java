/*
 * Playback events VoicePlayer sends for the current clip: started, stopped and failed.
 */
package com.vellania.chatmodel;

public abstract interface VoicePlayerCallback {
	public abstract void onStarted();

	public abstract void onStopped();

	public abstract void onFailed();
}
