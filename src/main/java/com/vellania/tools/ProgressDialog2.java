package com.vellania.tools;

import android.content.Context;

import com.vellania.common.RR;
import com.vellania.ui.VellaniaLoadingDialog;

/**
 * Loading dialog that also tells how far a load has got; a value of -1 shows the plain loading
 * text.
 */
public class ProgressDialog2 extends VellaniaLoadingDialog {

	public ProgressDialog2(Context context) {
		super(context, false);
		setMessageRes(RR.string.loading);
	}

	/**
	 * Percentage of a download, 0 to 100.
	 */
	public void setProgress(int percent) {
		showValue(percent, "%");
	}

	/**
	 * Number of items loaded so far.
	 */
	public void updateProgress(int count) {
		showValue(count, "");
	}

	private void showValue(int value, String unit) {
		String text = getContext().getString(RR.string.loading);
		// A negative value shows only the loading text; 42 with "%" gives the loading text, a
		// space, then "42%".
		setMessageText(value < 0 ? text : text + " " + value + unit);
	}
}
