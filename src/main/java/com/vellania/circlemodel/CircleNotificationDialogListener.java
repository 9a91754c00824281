/*
 * Confirms clearing a circle's notifications. The left button calls deleteByFdid for circleId,
 * reloads all notifications into the adapter and closes the dialog; the right button and a cancel
 * request only close it.
 */
package com.vellania.circlemodel;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class CircleNotificationDialogListener implements DialogButtonListener {

	final CircleNotificationList notificationList;
	private final String circleId;

	CircleNotificationDialogListener(CircleNotificationList v, String cid) {
		notificationList = v;
		circleId = cid;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		
		notificationList.notificationStore.deleteByFdid(circleId);

		Cursor cur = notificationList.notificationStore.queryAll();
		notificationList.notificationAdapter.changeCursor(cur);
				
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
	
}
