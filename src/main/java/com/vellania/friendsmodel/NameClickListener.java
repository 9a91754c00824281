/*
 * Click handler for a contact row's arrow. It reads the user id from the avatar view's tag, not
 * the clicked view, then opens the friend info view and clears the new flag.
 */
package com.vellania.friendsmodel;

import android.view.View;
import android.widget.ImageView;

import com.vellania.engine.Vellania;

class NameClickListener implements View.OnClickListener {
	final ContactCursorAdapter adapter;
	private final ImageView avatarView;

	NameClickListener(ContactCursorAdapter adapter, ImageView avatarView) {
		this.adapter = adapter;
		this.avatarView = avatarView;
	}

	@Override
	public void onClick(View v) {
		String userId = (String) this.avatarView.getTag();
		if (userId != null) {
			Vellania.ShowFriendInfoView(v.getContext(), userId, null);
			adapter.activity.queryHelper.clearNewFlag(userId);
		}
	}
}
