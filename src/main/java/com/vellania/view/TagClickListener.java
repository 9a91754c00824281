/*
 * Opens the owner's invite dialog for the friend id stored as the clicked view's tag.
 */
package com.vellania.view;

import android.view.View;

class TagClickListener implements View.OnClickListener {

	final FriendListAdapter holder;

	TagClickListener(FriendListAdapter f) {
		holder = f;
	}

	public void onClick(View v) {
		String friend_id = (String) v.getTag();
		holder.owner.showInviteDialog(friend_id);
	}
}
