package com.vellania.account;

import android.app.Dialog;

import com.vellania.common.RR;
import com.vellania.core.VellaniaActivity;
import com.vellania.friendsmodel.ContactSyncer;
import com.vellania.ui.DialogButtonListener;

class RegisterSearchDialogListener implements DialogButtonListener {

	/**
	 * Chooses between searching friends through contact sync and going straight to uploadContacts.
	 */
	final Register registerScreen;
	private final VellaniaActivity activity;

	/**
	 * Default constructor.
	 *
	 * @param registerScreen
	 *            Reference of register screen object.
	 */
	RegisterSearchDialogListener(
			Register registerScreen, VellaniaActivity activity) {
		this.registerScreen = registerScreen;
		this.activity = activity;
	}

	/**
	 * Handles the event when user click on disable search friend button.
	 */
	@Override
	public void onRightButtonClick(Dialog dialog) {
		// Dismissing the dialog and cancelling it take the same path: contacts are uploaded
		// without a friend search.
		dialog.cancel();
		registerScreen.uploadContacts();
	}

	/**
	 * Handles the event when user click on enable search friend button.
	 */
	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// The loading text is set before the sync starts. The sync results reach the register
		// screen through its friendListener.
		activity.setLoadDialogMessage(activity.getString(RR.string.account_searching_friends));
		ContactSyncer syncTool = new ContactSyncer(activity);
		syncTool.setCallback(registerScreen.friendListener);
		syncTool.startSync();
		dialog.cancel();
	}

	/**
	 * Handles the event when the dialog is cancelled.
	 */
	@Override
	public void onCancelRequested(Dialog dialog) {
		// A cancel request does the same as the right button, so closing the dialog still uploads
		// contacts.
		dialog.cancel();
		registerScreen.uploadContacts();
	}

}
