/*
 * Opens the friend-selection screen with view type FriendsHelper.codeEight.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.view.View;

import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;

class SelectFriendClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	SelectFriendClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", FriendsHelper.codeEight);
		owner.startActivity(intent);
	}
};
