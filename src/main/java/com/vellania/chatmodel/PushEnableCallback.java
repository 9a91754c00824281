/*
 * Reports the push-notification toggle result to ChattingInfoSetting: a tick posts a failure tip,
 * and progress hides the spinner and, for the open session, posts MSG_NOTIFICATION_CHANGED.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.pushmodel.PushProgressListener;

class PushEnableCallback implements PushProgressListener {
	final ChattingInfoSetting setting;

	PushEnableCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onTick() {
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		msg.arg1 = RR.string.room_push_enable_fail;
		setting.SendMessage(msg);
	}

	@Override
	public void onProgress(long page, int prog) {
		setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS);
		if (page == setting.sessionId) {
			Message msg = new Message();
			msg.what = setting.MSG_NOTIFICATION_CHANGED;
			msg.arg1 = prog;
			// arg1 carries prog, and obj carries the session id autoboxed to Long.
			msg.obj = page;
			setting.SendMessage(msg);
		}
	}
}
