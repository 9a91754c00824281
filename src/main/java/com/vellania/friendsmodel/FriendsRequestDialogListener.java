/*
 * Handles the buttons of a dialog about one friend request: the left button deletes the request
 * rows with that fdid and rebinds the list to a fresh query, while the right button and cancel
 * only close the dialog.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class FriendsRequestDialogListener implements DialogButtonListener {
	final FriendsRequestList list;
	private final String fdid;
	
	FriendsRequestDialogListener(FriendsRequestList list,String fdid){
		this.list = list;
		this.fdid = fdid;
	}
	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		RequestDao dao = RequestDao.getInstance(list);
		dao.deleteByFdid(fdid);
		Cursor cu = dao.queryAll();
		// changeCursor closes the previous cursor and uses the requery, so the deleted row
		// disappears from the list.
		list.adapter.changeCursor(cu);
		list.adapter.notifyDataSetChanged();
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}

}
