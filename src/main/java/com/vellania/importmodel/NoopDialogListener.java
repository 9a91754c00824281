/*
 * Dialog button handler with an empty body; clicking its button runs no code of its own.
 */
package com.vellania.importmodel;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

	final ImportContactView view;
	
	NoopDialogListener(ImportContactView owner){
		view = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
