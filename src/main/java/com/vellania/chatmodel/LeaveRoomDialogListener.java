/*
 * Handles the three actions of a dialog. Only the left button does work, deleting the open
 * session's stored messages before dismissing, while the right button and cancel just close the
 * dialog.
 */
package com.vellania.chatmodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class LeaveRoomDialogListener implements DialogButtonListener {
	final ChattingInfoSetting setting;

	LeaveRoomDialogListener(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		
		//删除数据库
		ChatMessageStore.getInstance(setting).deleteSessionMessages(setting.sessionId);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
}
