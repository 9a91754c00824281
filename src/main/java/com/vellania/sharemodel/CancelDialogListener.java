/*
 * Dialog button handler tied to the image viewer whose click runs no code of its own.
 */
package com.vellania.sharemodel;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener{

	final VellaniaShowShareImage activity;
	
	CancelDialogListener(VellaniaShowShareImage activity){
		this.activity= activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
