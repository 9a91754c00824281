/*
 * Forwards push connection changes to ChattingInfoSetting: connecting posts a refresh of the info
 * view and disconnecting posts the alternate progress-hide message, while acks and server
 * addresses are ignored.
 */
package com.vellania.chatmodel;

import com.vellania.pushmodel.PushEventListener2;

class ChatSettingEventListener implements PushEventListener2 {
	final ChattingInfoSetting setting;

	ChatSettingEventListener(ChattingInfoSetting setting) {
		this.setting = setting;
	}
	

	@Override
	public void onConnected() {
		setting.SendEmptyMessage(setting.MSG_REFRESH_INFO);
	}

	@Override
	public void onDisconnected() {
		setting.SendEmptyMessage(setting.MSG_HIDE_PROGRESS_ALT);
	}

	@Override
	public void onMessageAck(long page) {

	}

	@Override
	public void onServerAddress(String addr, int port) {

	}

}
