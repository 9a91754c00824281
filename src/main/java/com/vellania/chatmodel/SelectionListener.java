/*
 * Contract that passes a VoiceRecorder and an index to its receiver.
 */
package com.vellania.chatmodel;

public abstract interface SelectionListener {
	public abstract void onSelected(VoiceRecorder recorder,
			int index);
}
