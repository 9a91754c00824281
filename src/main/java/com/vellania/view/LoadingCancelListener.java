/*
 * Forwards a dialog's cancel event to the owning BaseLoadingView's onDialogCancel hook, whichever
 * dialog fired it.
 */
package com.vellania.view;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {

	final BaseLoadingView owner;

	LoadingCancelListener(BaseLoadingView b) {
		owner = b;
	}

	public void onCancel(DialogInterface arg0) {
		owner.onDialogCancel();
	}

}
