/*
 * Click handler that opens the FindFriends activity, using the message center activity both as the
 * Intent's context and as the caller of startActivity.
 */
package com.vellania.engine;

import android.content.Intent;
import android.view.View;

import com.vellania.friendsmodel.FindFriends;

class FindFriendsClickListener implements View.OnClickListener {
	final VellaniaMessageCenter messageCenter;

	FindFriendsClickListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(messageCenter, FindFriends.class);
		this.messageCenter.startActivity(intent);
	}
}
