/*
 * Handles leaving the share screen without saving the draft. It deletes the draft's stored targets
 * but not the draft itself, and frees the map bitmap. It stops ChattingService when the share came
 * from another app, then closes the dialog and exits.
 */
package com.vellania.sharemodel;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.chatmodel.ChattingService;
import com.vellania.ui.MiddleButtonListener;

class VellaniaShareExitListener implements MiddleButtonListener {
	final VellaniaShareActivity activity;
	
	VellaniaShareExitListener(VellaniaShareActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(Dialog dialog) {
		// A draftId of -1 has no stored targets to delete.
		if(activity.draftId != -1) {
			ShareConfigStorage.getInstance(activity).deleteByDraftId(activity.draftId);
		}
		activity.recycleMapBitmap();
		if (activity.fromOtherApp) {
			Intent intent = new Intent(activity,ChattingService.class);
			activity.stopService(intent);
		}
		dialog.cancel();
		activity.Exit();
	}
}
