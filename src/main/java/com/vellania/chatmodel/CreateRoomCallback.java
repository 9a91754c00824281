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
		// Creation failed: shows the error tip, or the network tip when sync is off, then stops
		// listening.
		msg.what = setting.msgShowFailTips;
		msg.arg1 = EngineStaticState.syncEnabled ? RR.string.fmt_create_chatroom_err : RR.string.engine_center_network_not_avaliable_tips;
		setting.SendMessage(msg);
		setting.pushManager.removeListener();
	}

	@Override
	public void onNotify(long id, String notifyTxt) {
		// 创建成功
		setting.pushManager.removeListener();
		setting.roomId = id;
		setting.roomCreated = true;
		setting.SendEmptyMessage(setting.msgRoomCreated);
		// The new id is returned to the caller under the key newsessionid.
		setting.setResultLong("newsessionid", id);
		setting.SendEmptyMessage(setting.msgDismissLoading);
	}
}
