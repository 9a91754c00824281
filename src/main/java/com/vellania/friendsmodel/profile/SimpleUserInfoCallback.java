package com.vellania.friendsmodel.profile;

import com.vellania.friendsmodel.AddFriendCallback2;

/**
 * Turns each add-friend outcome into a message for VellaniaSimpleUserInfo to handle on its own
 * handler.
 */
class SimpleUserInfoCallback implements AddFriendCallback2
{
	final VellaniaSimpleUserInfo owner;
	SimpleUserInfoCallback(VellaniaSimpleUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onAdded()
	{
		this.owner.SendEmptyMessage(this.owner.MSG_ADDED);
	}

	@Override
	public void onNeedRequest()
	{
		this.owner.SendEmptyMessage(this.owner.MSG_INVITE);
	}

	@Override
	public void onAlreadyAdded()
	{
		this.owner.SendEmptyMessage(this.owner.MSG_ALREADY_ADDED);
	}

	@Override
	public void onError()
	{
		this.owner.SendEmptyMessage(this.owner.MSG_LOAD_FAILED);
	}
};
