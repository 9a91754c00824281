/*
 * Opens the profile of the user whose id is stored in the clicked row's tag, through
 * GuestFindFriendsView.openUserInfo.
 */
package com.vellania.view;

import android.view.View;

/**
 * 点击头像打开用户信息
 */
class GuestItemClickListener implements View.OnClickListener {
	private final GuestFindFriendsView guestView;

	GuestItemClickListener(GuestFindFriendsView findFriendsView) {
		guestView = findFriendsView;
	}

	@Override
	public void onClick(View v) {
		String fdid = (String) v.getTag();
		guestView.openUserInfo(fdid);
	}
}
