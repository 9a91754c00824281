/*
 * Middle-button handler of the share screen's confirm dialog: it saves the editor's current text
 * to drafts, closes the dialog, then leaves the share screen.
 */
package com.vellania.sharemodel;

import android.app.Dialog;

import com.vellania.ui.MiddleButtonListener;

class ConfirmShareDialogListener implements MiddleButtonListener{

	final VellaniaShareActivity activity;
	
	ConfirmShareDialogListener(VellaniaShareActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(Dialog dialog) {
		
		// 保存到草稿箱
		this.activity.saveToDrafts(this.activity.contentEdit.getText().toString());
		
		// Saving runs first, while the editor still holds the text; Exit comes only after the
		// dialog is closed.
		dialog.cancel();
		//返回
		this.activity.Exit();
	}

}
