package com.vellania.account;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

/**
 * this class is used the handle the click event in a dialog box of the
 * retrieve password screen.
 */
class RetrievePasswordDialogListener implements DialogButtonListener {

	final RetrievePasswordInputAccount retrieveScreen;

	RetrievePasswordDialogListener(
			RetrievePasswordInputAccount retrieveScreen) {
		this.retrieveScreen = retrieveScreen;
	}

	/**
	 * do nothing but dismiss the dialog.
	 */
	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	/**
	 * dismiss the dialog, then exit retrive password screen.
	 */
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// The dialog is cancelled before the screen exits.
		dialog.cancel();
		retrieveScreen.Exit();
	}

	/**
	 * Cancelling only closes the dialog and keeps the retrieve screen open.
	 */
	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
}
