/*
 * Button handler for a dialog owned by FriendsBlackList. Cancel requests and the right button just
 * cancel the dialog. The left button starts the import activity for a result, using the owner's
 * request code, and then cancels the dialog.
 */
package com.vellania.friendsmodel;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.importmodel.ImportMainView;
import com.vellania.ui.DialogButtonListener;

class ImportDialogListener implements DialogButtonListener {
	final FriendsBlackList owner;

	ImportDialogListener(FriendsBlackList owner) {
		this.owner = owner;

	}

	@Override
	public void onCancelRequested(Dialog cdialog) {
		cdialog.cancel();
	}

	@Override
	public void onRightButtonClick(Dialog progressDialog) {
		progressDialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog progressDialog) {
		Intent importIntent = new Intent(owner.getApplicationContext(),
				ImportMainView.class);
		owner.startActivityForResult(importIntent, owner.requestCode);
		progressDialog.cancel();
	}
}
