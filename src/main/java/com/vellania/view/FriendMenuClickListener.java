/*
 * Handles the long-press menu that showFriendMenu builds for one friend key. Item 0 opens the chat
 * view; item 1 opens the friend-info view and clears that friend's new flag.
 */
package com.vellania.view;

import android.content.DialogInterface;

import com.vellania.engine.Vellania;

class FriendMenuClickListener implements DialogInterface.OnClickListener {
	final SelectFriendView selectView;

	private final String friendKey;
	
	FriendMenuClickListener(SelectFriendView selectView,String key) {
		this.selectView = selectView;
		this.friendKey = key;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Vellania.ShowChatView(selectView.viewContext, this.friendKey, null);
		} else if (which == 1) {
			Vellania.ShowFriendInfoView(selectView.viewContext, this.friendKey, null);
			selectView.friendsDb.clearNewFlag(this.friendKey);
		}
	}

}
