/*
 * Relays voice-recorder events to the ChatFooter that owns it. Each callback reads the footer's
 * optional listeners and views directly, so the footer must set those fields before recording
 * starts. A stop passes the file and duration on, marks the footer finished and restores the voice
 * button. Countdown ticks drive a toast, and amplitude and cancel events drive the frequency
 * listener.
 */
package com.vellania.chatmodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;

class ChatFooterRecordListener implements VoiceRecordListener {
	final ChatFooter footer;

	ChatFooterRecordListener(ChatFooter chatfooter) {
		this.footer = chatfooter;
	}

	@Override
	public void onRecordStart() {
		if (this.footer.mOnRecordStartListener != null)
			this.footer.mOnRecordStartListener.onEvent();
	}

	/**
	 * Every error code and message shows the same generic recording-error tip.
	 */
	@Override
	public void onError(int errorCode, String msg) {
		Vellania.showTips(this.footer.getContext(), CommonClass.TIPS_ERROR,
				RR.string.chatting_rcd_err);
	}

	@Override
	public void onRecordStop(String fileName, int duration) {
		// The finish listener is told first; only then is mRecordFinish set and the button reset
		// to its idle background and press-to-record text.
		if (this.footer.mOnRecordFinishListener != null) {
			this.footer.mOnRecordFinishListener.onSelected(fileName, duration);
		}
		this.footer.mRecordFinish = true;

		EngineLog.redLog("ChatFooter", "Record Finish=>" + fileName
				+ ", voice size:" + duration);

		this.footer.mVoicebtn
				.setBackgroundResource(RR.drawable.press_on_speaking_button_normal);
		this.footer.mVoicebtn.setText(RR.string.chatfooter_presstorcd);
	}

	@Override
	public void onCancel() {
		if (this.footer.mOnRecordingFrequencyListener != null)
			this.footer.mOnRecordingFrequencyListener.onHideOptions();
	}

	@Override
	public void onMaxDuration() {
	}

	@Override
	public void onCountDown(int currentVolume) {
		// Without a countdown toast nothing is shown, but the value is still logged below.
		if (this.footer.mShowCountDownToast != null) {
			if (currentVolume > 0) {
				// The base tip's "%d" is replaced by the value, so a value of 5 shows the tip with
				// 5 in its place. The toast is shown again on each tick.
				String tmpValue = this.footer.mShowCountDownBaseTips
						.replace("%d", String.valueOf(currentVolume));

				this.footer.mShowCountDownToast.setText(tmpValue);
				this.footer.mShowCountDownToast.show();
			} else {
				// At zero or below, the time-limit sound plays and the toast is dismissed.
				CommonClass.DoMsgSound(this.footer.getContext(),
						RR.raw.im_record_time_limit);
				this.footer.mShowCountDownToast.cancel();
			}
		}

		EngineLog.redLog("ChatFooter", "SecondsRemaining:" + currentVolume);
	}

	@Override
	public void onFrequency(int amplid) {
		// A positive amplitude switches the listener's view; zero or a negative one shows its
		// options instead.
		if (this.footer.mOnRecordingFrequencyListener != null)
			if (amplid > 0)
				this.footer.mOnRecordingFrequencyListener.onSwitchView(amplid);
			else
				this.footer.mOnRecordingFrequencyListener.onShowOptions();
	}
}
