/*
 * Click handler that opens VellaniaSelectFriendActivity, passing FriendsHelper.codeSeven under the
 * "viewtype" extra.
 */
package com.vellania.engine;

import android.content.Intent;
import android.view.View;

import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;

class SelectFriendClickListener implements View.OnClickListener {
	final VellaniaMessageCenter messageCenter;

	SelectFriendClickListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(messageCenter, VellaniaSelectFriendActivity.class);
		// The key must match the name the target activity reads, or it falls back to whatever
		// default it uses.
		intent.putExtra("viewtype",
				FriendsHelper.codeSeven);
		this.messageCenter.startActivity(intent);
	}
}
