/*
 * Handles the create-room result for ChattingInfoSetting; both paths clear the push manager's
 * create callback, and success records the new id as a multi-party session, finishes the screen
 * and returns the id under newsessionid.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.pushmodel.PushNotifyListener;

class CreateRoomCallback implements PushNotifyListener {
	final ChattingInfoSetting setting;

	CreateRoomCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onStarted() {

		// 创建失败
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.fmt_create_chatroom_err : RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
		setting.pushManager.clearCreateCallback();
	}

	@Override
	public void onNotify(long id, String notifyTxt) {
		// 创建成功
		setting.pushManager.clearCreateCallback();
		// These fields are set before MSG_FINISH is posted, so its handler sees the new session id
		// and multi-session flag.
		setting.sessionId = id;
		setting.isMultiSession = true;
		setting.SendEmptyMessage(setting.MSG_FINISH);
		setting.setResultLong("newsessionid", id);
		setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS);
	}
}
