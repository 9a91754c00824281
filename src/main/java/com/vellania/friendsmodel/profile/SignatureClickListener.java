package com.vellania.friendsmodel.profile;

import android.view.View;

class SignatureClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	SignatureClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		// Expects owner.userInfo to be loaded before the signature row can be clicked.
		FriendInfo fo = this.owner.userInfo;
		this.owner.openEditInfo("signature", fo.signature);
	}
};
