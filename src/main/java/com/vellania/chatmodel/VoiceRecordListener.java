/*
 * Callbacks VoiceRecorder2 uses to report start, stop, level, error, countdown and cancel.
 */
package com.vellania.chatmodel;

public interface VoiceRecordListener {		
	void onRecordStart();
	void onRecordStop(String filePath, int seconds);		
	void onFrequency(int frequency);
	void onError(int stateCode, String error); 
	void onMaxDuration();
	void onCountDown(int seconds);
	void onCancel();
}
