/*
 * Menu handler for the share chooser. Item 0 opens VellaniaShareActivity, item 1 opens
 * ShareInfo2Message, and any other id opens nothing. The dialog is cancelled after every
 * selection, while onCancel does nothing.
 */
package com.vellania.engine;

import android.app.Dialog;
import android.content.Intent;

import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareInfo2Message;
import com.vellania.ui.MenuListener;

class ShareChooserListener implements MenuListener {
	final VellaniaMessageCenter messageCenter;

	ShareChooserListener(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void onCancel(Dialog dialog) {

	}

	@Override
	public void onItemSelected(Dialog dialog, int itemID) {
		if (itemID == 0) {
			Intent intent = new Intent(this.messageCenter,
					VellaniaShareActivity.class);
			this.messageCenter.startActivity(intent);
		} else if (itemID == 1) {
			Intent intent = new Intent(this.messageCenter,
					ShareInfo2Message.class);
			this.messageCenter.startActivity(intent);
		}
		dialog.cancel();
	}
}
