/*
 * Click handler for a friend row's avatar: opens the friend-info view for the uid stored as the
 * avatar's tag, then clears that friend's new flag in the owner's friends storage.
 */
package com.vellania.view;

import android.view.View;
import android.widget.ImageView;

import com.vellania.engine.Vellania;

class AvatarClickListener implements View.OnClickListener {
	final FriendListAdapter adapter;
	private final ImageView avatarView;

	AvatarClickListener(FriendListAdapter adapter, ImageView avatarView) {
		this.adapter = adapter;
		this.avatarView = avatarView;
	}

	@Override
	public void onClick(View v) {
		String uid = (String) this.avatarView.getTag();
		// bindView tags the avatar of a row with no uid with null, so clicking it does nothing.
		if (uid != null) {
			Vellania.ShowFriendInfoView(v.getContext(), uid, null);
			this.adapter.owner.friendsDb.clearNewFlag(uid);
		}
	}

}
