/*
 * Handler that passes every message to AddFriendVerifyDialog.handleResult, running on the looper
 * of the thread that constructed it.
 */
package com.vellania.friendsmodel;

import android.os.Handler;
import android.os.Message;

class VerifyHandler2 extends Handler {

	AddFriendVerifyDialog owner = null;
	
	/**
	 * 构造器
	 * @param dialog
	 */
	VerifyHandler2(AddFriendVerifyDialog dialog) {
		
		super();
		owner = dialog;
		
	}    
	
	@Override
	public void handleMessage(Message msg)
	{
		owner.handleResult(msg);
	}
	
}
