/*
 * Confirmation dialog handler for deleting one message-center entry, identified by the id it was
 * built with.
 */
package com.vellania.engine;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class DeleteConfirmDialogListener implements DialogButtonListener {
	final VellaniaMessageCenter messageCenter;
	private final long itemId;

	DeleteConfirmDialogListener(VellaniaMessageCenter messagecenter, long id) {
		this.messageCenter = messagecenter;
		this.itemId = id;
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// The left button deletes the stored row and refreshes the adapter. It then re-dispatches
		// the new-message count, so the float window and engine listeners see the reduced total
		// before the dialog closes.
		this.messageCenter.messageStore.deleteById(this.messageCenter, this.itemId);
		this.messageCenter.messageAdapter.notifyDataSetChanged();
		EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(this.messageCenter);

		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
}
