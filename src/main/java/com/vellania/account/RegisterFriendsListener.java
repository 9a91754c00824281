/*
 * Turns each contact sync event into a message for the register screen: start sends MSG_IGNORED,
 * success MSG_CHECK_CONTACTS_FIRST, failure MSG_CHECK_CONTACTS_SECOND and collected contacts
 * MSG_CHECK_CONTACTS_THIRD, so all follow-up work happens in the screen's message handling.
 */
package com.vellania.account;

import com.vellania.friendsmodel.SyncCallback;

class RegisterFriendsListener implements SyncCallback {

	final Register registerScreen;

	RegisterFriendsListener(Register registerScreen) {
		this.registerScreen = registerScreen;
	}

	@Override
	public void onSyncStart() {
		registerScreen.SendEmptyMessage(registerScreen.MSG_IGNORED);
	}

	@Override
	public void onSyncSuccess() {
		registerScreen.SendEmptyMessage(registerScreen.MSG_CHECK_CONTACTS_FIRST);
	}

	@Override
	public void onSyncFailed() {
		registerScreen.SendEmptyMessage(registerScreen.MSG_CHECK_CONTACTS_SECOND);
	}

	@Override
	public void onContactsCollected() {
		registerScreen.SendEmptyMessage(registerScreen.MSG_CHECK_CONTACTS_THIRD);
	}

}
