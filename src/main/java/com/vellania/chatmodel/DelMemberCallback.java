/*
 * Handles the remove-member result the same way adding is handled: a retry posts a failure tip,
 * and a successful send hides progress, refreshes the view for the open session and notifies the
 * shared registry. A failed send goes back to the setting's kick handling.
 */
package com.vellania.chatmodel;

import android.os.Message;

import com.vellania.common.RR;
import com.vellania.engine.EngineStaticState;
import com.vellania.pushmodel.PushRetryListener;
import com.vellania.pushmodel.PushListenerRegistry;

class DelMemberCallback implements PushRetryListener {
	final ChattingInfoSetting setting;

	DelMemberCallback(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onRetry() {
		Message msg = new Message();
		msg.what = setting.MSG_SHOW_TIPS;
		// Shows the removal-failure text when sync is enabled, else the network tip.
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.room_del_member_fail
				: RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
	}

	@Override
	public void onSent(long id) {
		setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS);
		// 本地对当前群成员关系做更新
		if (id == setting.sessionId)
			setting.SendEmptyMessage(setting.MSG_REFRESH_INFO);
		PushListenerRegistry.getInstance().notifyMessageAck(id);
	}

	@Override
	public void onSendFailed(long id) {
		setting.onKickDelNotice(id);

	}

}
