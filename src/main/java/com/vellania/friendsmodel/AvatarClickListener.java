/*
 * Click handler for a contact row's avatar. It reads the user id stored as the avatar's tag, opens
 * that friend's info view and clears the user's new flag through the activity's query helper.
 */
package com.vellania.friendsmodel;

import android.view.View;
import android.widget.ImageView;

import com.vellania.engine.Vellania;

class AvatarClickListener implements View.OnClickListener {
	final ContactCursorAdapter adapter;
	private final ImageView avatarView;

	AvatarClickListener(ContactCursorAdapter adapter, ImageView avatarView) {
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
