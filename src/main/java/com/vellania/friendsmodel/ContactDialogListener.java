/*
 * Handles a two-choice dialog for one friend. Choice 0 opens a chat with the friend; choice 1
 * opens the friend info view and clears the friend's new flag. Other indices do nothing.
 */
package com.vellania.friendsmodel;

import android.content.DialogInterface;

import com.vellania.engine.Vellania;

class ContactDialogListener implements DialogInterface.OnClickListener {
	final VellaniaSelectFriendActivity activity;
	private final String friendId;

	ContactDialogListener(VellaniaSelectFriendActivity activity, String friendId) {
		this.activity = activity;
		this.friendId = friendId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Vellania.ShowChatView(activity, friendId, null);
		} else if (which == 1) {
			Vellania.ShowFriendInfoView(activity, friendId, null);
			activity.queryHelper.clearNewFlag(friendId);
		}
	}
}
