/*
 * Exits the chat screen from a dialog. The right button, the left button and a cancel request each
 * cancel the dialog first and then call Exit on the chat view.
 */
package com.vellania.chatmodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener {

	final ChatMainView chat;

	ExitDialogListener(ChatMainView obj) {
		chat = obj;
	}

	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
		chat.Exit();
	}

	public void onLeftButtonClick(Dialog dialog) {
		dialog.cancel();
		chat.Exit();
	}

	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
		chat.Exit();
	}
}
