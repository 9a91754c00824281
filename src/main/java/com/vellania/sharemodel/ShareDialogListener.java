/*
 * Handles the buttons of a confirmation dialog on VellaniaShareActivity. The left button saves the
 * current text as a draft and exits, and stops ChattingService when the share came from another
 * app. The right button and a cancel only dismiss the dialog.
 */
package com.vellania.sharemodel;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.chatmodel.ChattingService;
import com.vellania.ui.DialogButtonListener;

class ShareDialogListener implements DialogButtonListener {
	final VellaniaShareActivity activity;
	
	ShareDialogListener(VellaniaShareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
		
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// A draftId of -1 is treated as having no stored draft, so there is nothing to delete.
		if(activity.draftId != -1) {
			ShareConfigStorage.getInstance(activity).deleteByDraftId(activity.draftId);
			// The old draft and its targets are deleted before saveToDrafts, so the current text
			// takes the old draft's place instead of being stored next to it.
			ShareDraftStorage.getInstance(activity).deleteById(activity.draftId);
		}
		
		activity.saveToDrafts(activity.contentEdit.getText().toString());
		
		if (activity.fromOtherApp) {
			Intent intent = new Intent(activity,ChattingService.class);
			activity.stopService(intent);
		}
		dialog.cancel();
		activity.Exit();
		
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
	
}
