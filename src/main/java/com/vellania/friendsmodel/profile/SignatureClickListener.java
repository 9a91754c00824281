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
		// Expects owner.friendInfo to be loaded before the signature row can be clicked.
		FriendInfo fo = this.owner.friendInfo;
		this.owner.editField("signature", fo.signature);
	}
};
