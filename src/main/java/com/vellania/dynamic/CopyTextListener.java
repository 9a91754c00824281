/*
 * Handles the copy dialog's choice. Item 0 puts the stored text on the clipboard and shows the
 * copy tip, and any other index does nothing.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class CopyTextListener implements DialogInterface.OnClickListener {
	final DynamicDetailView view;
	private final String text;
	CopyTextListener(DynamicDetailView view, String text) {
		this.view = view;
		this.text = text;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			CommonClass.SetClipboard(view, text);
			view.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
