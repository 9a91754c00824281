/*
 * Button handler for the settings view's confirm dialog: the left button calls the owner's
 * exitCircle and then closes the dialog, while the right button and a cancel request only close
 * it.
 */
package com.vellania.circlemodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class CircleDialogListener implements DialogButtonListener {
	
	final CircleSettingView owner;
	
	CircleDialogListener(CircleSettingView container){
		owner = container;
	}
	

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		owner.exitCircle();
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}

}
