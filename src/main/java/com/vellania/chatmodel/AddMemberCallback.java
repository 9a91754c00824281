/*
 * Turns the result of an add-member push request into messages for the owning ChattingInfoSetting:
 * a failure tip, a progress hide with a refresh for the open session, or handing the id back to
 * the setting.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.pushmodel.PushAckListener;
import com.vellania.pushmodel.PushListenerRegistry;

class AddMemberCallback implements PushAckListener {
	final ChattingInfoSetting setting;

	AddMemberCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onReady() {
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		// Shows the add-failure text while sync is enabled, otherwise the network-unavailable tip.
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.room_add_member_fail : RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
	}

	@Override
	public void onAcked(long id) {
		setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS);
		// 本地对当前群成员关系做更新
		if(id == setting.sessionId) setting.SendEmptyMessage(setting.MSG_REFRESH_INFO);
		PushListenerRegistry.getInstance().notifyMessageAck(id);
	}

	@Override
	public void onFailed(long id) {
		setting.onKickAddNotice(id);
	}
}
