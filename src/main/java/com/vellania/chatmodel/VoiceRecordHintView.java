/*
 * Recording hint panel that shows one of three inflated sub-layouts (loading, recording, too
 * short) and reports the end of the record gesture. showState picks the visible layout and, while
 * recording, the amplitude picture. setCancelPending records whether the gesture should cancel,
 * and handleTouchUp passes that flag to the RecordFinishListener. Entering the loading state
 * clears the flag, so each new recording starts uncancelled.
 */
package com.vellania.chatmodel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellania.cache.ResourceHelper;
import com.vellania.common.RR;
import com.vellania.engine.EngineLog;

public class VoiceRecordHintView extends LinearLayout {
	public static int STATE_LOADING = 1;
	public static int STATE_RECORDING = 2;
	public static int STATE_TOO_SHORT = 3;
	/**
	 * Found by id in the inflated layout and reused by every showState call.
	 */
	private LinearLayout loadingLayout = null;
	private LinearLayout recordingLayout = null;
	private LinearLayout tooShortLayout = null;
	private ImageView amplitudeImage = null;
	private boolean cancelPending = false;
	private RecordFinishListener callback = null;

	public VoiceRecordHintView(Context context) {
		super(context);
		inflate(context,RR.layout.chatting_voice_rcd_hint_quickcancel_window,this);

		this.loadingLayout = ((LinearLayout)findViewById(RR.id.voice_rcd_hint_loading));
		this.recordingLayout = ((LinearLayout)findViewById(RR.id.voice_rcd_hint_rcding));
		this.tooShortLayout = ((LinearLayout)findViewById(RR.id.voice_rcd_hint_tooshort));

		this.amplitudeImage = ((ImageView)findViewById(RR.id.voice_rcd_hint_anim));
	}

	public void showState(Context context, int howToShow, int amplude) {
		// After a known state exactly one layout is visible; an unknown state value changes
		// nothing. The amplitude is used only in the recording state.
		if (howToShow == STATE_LOADING) {
			this.cancelPending = false;
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.recordingLayout.setVisibility(View.GONE);
			this.tooShortLayout.setVisibility(View.GONE);
		} else if (howToShow == STATE_RECORDING) {
			this.loadingLayout.setVisibility(View.GONE);
			this.recordingLayout.setVisibility(View.VISIBLE);
			this.tooShortLayout.setVisibility(View.GONE);
			updateAmplitude(context, amplude);
		} else if (howToShow == STATE_TOO_SHORT) {
			this.loadingLayout.setVisibility(View.GONE);
			this.recordingLayout.setVisibility(View.GONE);
			this.tooShortLayout.setVisibility(View.VISIBLE);
		}
	}

	// Maps the recording amplitude to one of the amp1..amp7 drawables.
	private void updateAmplitude(Context context, int amplid) {
		EngineLog.redLog("ShowRecordingAnim", String.valueOf(amplid));
		int level = 0;
		// Example: 3000 falls in (2800, 3100], giving level 3. Anything at or below 2600,
		// negatives included, gives level 1, and anything above 3800 gives level 7.
		if (amplid <= 2600) {
			level = 1;
		} else if ((amplid > 2600) && (amplid <= 2800)) {
			level = 2;
		} else if ((amplid > 2800) && (amplid <= 3100)) {
			level = 3;
		} else if ((amplid > 3100) && (amplid <= 3400)) {
			level = 4;
		} else if ((amplid > 3400) && (amplid <= 3600)) {
			level = 5;
		} else if ((amplid > 3600) && (amplid <= 3800)) {
			level = 6;
		} else if (amplid > 3800) {
			level = 7;
		}

		if (level > 7) {
			this.amplitudeImage.setBackgroundResource(RR.drawable.amp7);
		} else if (level == 0) {
			this.amplitudeImage
					.setBackgroundResource(RR.drawable.amp1);
		} else {
			// The drawable is looked up by name, so a level of 3 loads "amp3".
			this.amplitudeImage.setBackgroundResource(ResourceHelper
					.getResourceId(context, "amp" + String.valueOf(level)));
		}
	}

	public void handleTouchUp(MotionEvent event) {
		// Action 1 is ACTION_UP; other touch actions, or a missing callback, are ignored.
		if ((event.getAction() == 1) && (this.callback != null))
			this.callback.onRecordFinished(this.cancelPending);
	}

	public void setCallback(RecordFinishListener callback) {
		this.callback = callback;
	}

	/**
	 * Read at touch-up and reset to false whenever the loading state is shown.
	 */
	public void setCancelPending(boolean pending) {
		this.cancelPending = pending;
	}
}
