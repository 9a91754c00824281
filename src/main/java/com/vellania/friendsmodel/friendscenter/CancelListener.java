/*
 * Forwards a dialog cancellation to the friends-center base by calling its onDialogCancel method.
 */
package com.vellania.friendsmodel.friendscenter;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final FriendsCenterBase base;
	
	CancelListener(FriendsCenterBase base){
		this.base = base;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		base.onDialogCancel();
	}
}
