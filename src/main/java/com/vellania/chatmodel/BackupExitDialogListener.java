/*
 * Closes the chat screen from a dialog. Whichever button is pressed, and also on a cancel request,
 * it cancels the dialog and then calls Exit on the chat view.
 */
package com.vellania.chatmodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class BackupExitDialogListener implements DialogButtonListener {

	final ChatMainView chat;

	BackupExitDialogListener(ChatMainView obj) {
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
