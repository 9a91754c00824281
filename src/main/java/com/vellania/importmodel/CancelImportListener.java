/*
 * Handles the cancel button of an import dialog by showing the cancel tip on ImportContactView,
 * marking it busy, then exiting it.
 */
package com.vellania.importmodel;

import android.content.DialogInterface;

import com.vellania.common.RR;

class CancelImportListener implements DialogInterface.OnClickListener {

	final ImportContactView view;
	
	CancelImportListener(ImportContactView owner){
		view  = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.ShowTips(-1, RR.string.import_contact_cancel_tips);
		view.busy = true;
		view.Exit();	
	}	
}
