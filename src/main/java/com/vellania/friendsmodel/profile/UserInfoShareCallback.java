/*
 * Connects the share module to the user-info screen by turning each change callback into a single
 * message to that screen.
 */
package com.vellania.friendsmodel.profile;

import com.vellania.sharemodel.ShareChangeListener;

/**
 * Forwards share changes to VellaniaUserInfo as MSG_FETCH.
 */
class UserInfoShareCallback implements ShareChangeListener
{
	final VellaniaUserInfo owner;
	UserInfoShareCallback(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onChanged()
	{
		this.owner.SendEmptyMessage(this.owner.MSG_FETCH);
	}
};
