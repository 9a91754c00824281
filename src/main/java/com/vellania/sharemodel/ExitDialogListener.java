/*
 * Buttons of the share screen's exit dialog: the left one submits the post through submitDynamic
 * and then closes the dialog, while the right one and a cancel request just close it.
 */
package com.vellania.sharemodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class ExitDialogListener implements DialogButtonListener{

	final VellaniaShareActivity activity;
	
	ExitDialogListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		this.activity.submitDynamic();
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}

}
