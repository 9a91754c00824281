/*
 * Opens the mutual-friend list screen for this profile, passing its fdid.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
import android.view.View;

class MutualFriendsClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	MutualFriendsClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		Intent it = new Intent(this.owner, MutualfriendListView.class);
		it.putExtra("fdid", this.owner.fdid);
		this.owner.startActivity(it);
	}
};
