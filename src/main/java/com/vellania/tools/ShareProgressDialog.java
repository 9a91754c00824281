package com.vellania.tools;

import android.content.Context;

import com.vellania.common.RR;
import com.vellania.ui.VellaniaLoadingDialog;

/**
 * Upload dialog of a share: shows how many of its images are uploaded, and how many failed.
 */
public class ShareProgressDialog extends VellaniaLoadingDialog {

	public ShareProgressDialog(Context context) {
		super(context, false);
		setMessageRes(RR.string.xxxxxx_upload_data);
	}

	/**
	 * Whether back closes the dialog.
	 */
	public void setCancellable(boolean cancellable) {
		cancelable = cancellable;
	}

	/**
	 * total counts every image of the share, uploaded and failed ones included.
	 */
	public void updateProgress(int uploaded, int failed, int total) {
		String text = getContext().getString(RR.string.xxxxxx_upload_data) + " " + uploaded + "/" + total;
		// Failures are shown only when there are any; 3 uploaded, 1 failed, 5 total reads "3/5
		// (-1)".
		setMessageText(failed > 0 ? text + " (-" + failed + ")" : text);
	}
}
