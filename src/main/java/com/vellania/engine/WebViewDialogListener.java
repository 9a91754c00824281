/*
 * Dialog handler for an optional URL. The left button opens the URL in the app web view when it is
 * not null, then closes the dialog. The right button and a cancel request close the dialog and,
 * only when exitCode is 3, also call Exit on the message center.
 */
package com.vellania.engine;

import android.app.Dialog;

import com.vellania.core.CommonClass;
import com.vellania.ui.DialogButtonListener;

class WebViewDialogListener implements DialogButtonListener {
	final VellaniaMessageCenter messageCenter;
	private final String url;
	private final int exitCode;

	WebViewDialogListener(VellaniaMessageCenter messagecenter, String url,
			int exitCode) {
		this.messageCenter = messagecenter;
		this.url = url;
		this.exitCode = exitCode;

	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();

		if (exitCode == 3)
			this.messageCenter.Exit();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		if (this.url != null) {
			CommonClass.OpenVellaniaWebView(this.messageCenter, url, null, -1,
					-1);
		}

		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
		if (exitCode == 3)
			this.messageCenter.Exit();
	}
}
