/*
 * Handles a dialog whose left button shows a loading dialog with the upload-data text and then
 * asks the push manager to leave the open session; the right button and cancel only dismiss it.
 */
package com.vellania.chatmodel;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.ui.DialogButtonListener;

class UploadDataDialogListener implements DialogButtonListener {
	final ChattingInfoSetting setting;

	UploadDataDialogListener(ChattingInfoSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// The loading dialog is shown before the leave request; its answer reaches
		// roomEventListener.
		setting.ShowLoadingDialog(setting.getString(RR.string.xxxxxx_upload_data), true);
		// sessionId is read at click time, so the request targets whichever session is open when
		// the button is pressed.
		setting.pushManager.leaveSession(setting.sessionId, setting.roomEventListener);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
}
