/*
 * Dialog button handler for the image viewer that deletes the image currently shown, without
 * checking which button index was pressed.
 */
package com.vellania.sharemodel;

import android.content.DialogInterface;

class DeleteImageDialogListener implements android.content.DialogInterface.OnClickListener{

	final VellaniaShowShareImage activity;
	
	DeleteImageDialogListener(VellaniaShowShareImage activity){
		this.activity= activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.deleteCurrentImage();
	}

}
