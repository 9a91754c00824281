package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.view.View;

import com.vellania.circlemodel.CirclesOfFriendsView;

/**
 * Opens the friend's circles view, passing name and friend id from owner.userInfo.
 */
class CirclesClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	CirclesClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner, CirclesOfFriendsView.class);
		intent.putExtra("name", owner.userInfo.name);
		intent.putExtra("fdid", owner.userInfo.friendId);
		owner.startActivity(intent);
	}
};
