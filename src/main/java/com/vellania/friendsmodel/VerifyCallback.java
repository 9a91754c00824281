/*
 * Maps add-friend outcomes to AddFriendVerifyDialog message codes posted on its handler;
 * onNeedRequest is reported as msgError, the same as onError.
 */
package com.vellania.friendsmodel;

class VerifyCallback implements AddFriendCallback2 {

	AddFriendVerifyDialog owner = null;
	
	VerifyCallback(AddFriendVerifyDialog dialog)
	{
		owner = dialog;
	}
	
	@Override
	public void onAdded() {
		owner.handler.sendEmptyMessage(owner.msgSuccess);
	}

	@Override
	public void onNeedRequest() {
		owner.handler.sendEmptyMessage(owner.msgError);
	}

	@Override
	public void onAlreadyAdded() {
		owner.handler.sendEmptyMessage(owner.msgAlreadyAdded);
	}

	@Override
	public void onError() {
		owner.handler.sendEmptyMessage(owner.msgError);
	}
	
	
	
}
