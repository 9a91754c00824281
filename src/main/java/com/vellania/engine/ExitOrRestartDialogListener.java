/*
 * Dialog handler offering exit or restart. The left button restarts the engine through
 * Vellania.StartVellaniaEngine and closes the dialog. The right button and a cancel request both
 * call Exit on the message center instead.
 */
package com.vellania.engine;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class ExitOrRestartDialogListener implements DialogButtonListener {
	final VellaniaMessageCenter messageCenter;

	ExitOrRestartDialogListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		this.messageCenter.Exit();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		Vellania.StartVellaniaEngine(this.messageCenter);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		this.messageCenter.Exit();
	}
}
