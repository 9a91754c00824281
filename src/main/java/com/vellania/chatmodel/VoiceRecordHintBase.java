/*
 * LinearLayout base that declares the same loading, recording and too-short state numbers as
 * VoiceRecordHintView.
 */
package com.vellania.chatmodel;

import android.widget.LinearLayout;

public class VoiceRecordHintBase extends LinearLayout {
	public static int STATE_LOADING = 1;
	public static int STATE_RECORDING = 2;
	public static int STATE_TOO_SHORT = 3;

	protected VoiceRecordHintBase() {
		super(null);
	}
}
