/*
 * Relays rename-room events to ChattingInfoSetting: connection start shows the rename notice,
 * connection end posts a failure tip, and an event for the open session posts the new name.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.pushmodel.PushEventListener;

class EditNameCallback implements PushEventListener {
	final ChattingInfoSetting setting;

	EditNameCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onConnectStart() {
		setting.showModifyNameNotice();
	}

	@Override
	public void onConnectEnd() {
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.room_edit_name_fail
				: RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
	}

	@Override
	public void onEvent(long id, String rst) {
		if(id == setting.sessionId) {
			// The new name string travels in obj, and events for other sessions are dropped.
			Message msg = setting.getObtainMessage();
			msg.what = setting.MSG_ROOM_NAME_CHANGED;
			msg.obj = rst;
			setting.SendMessage(msg);
		}
	}

}
