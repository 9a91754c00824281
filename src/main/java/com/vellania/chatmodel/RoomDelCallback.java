/*
 * Turns the delete-room outcome into actions on ChattingInfoSetting. A response for the open
 * session, or any timeout, counts as deletion and calls onRoomDeleted; a response for another id,
 * or the idle callback, posts a failure tip.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.pushmodel.PushTimeoutListener;

class RoomDelCallback implements PushTimeoutListener {
	final ChattingInfoSetting setting;

	RoomDelCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onIdle() {
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.room_del_fail_tips : RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
	}

	@Override
	public void onResponse(long id) {

		if (id == setting.sessionId) {
			setting.onRoomDeleted(id);
		}
		else {
			Message msg = new Message();
			msg.what = setting.MSG_SHOW_TIPS;
			msg.arg1 = EngineStaticState.syncEnabled ? RR.string.room_del_fail_tips : RR.string.engine_center_network_not_avaliable_tips;
			setting.SendMessage(msg);
			// Only the mismatched-response path hides progress here, and onIdle leaves it as it
			// is.
			setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS);
		}
	}

	@Override
	public void onTimeout(long id) {
		// 超时也认为是删除成功
		setting.onRoomDeleted(id);
	}
}
