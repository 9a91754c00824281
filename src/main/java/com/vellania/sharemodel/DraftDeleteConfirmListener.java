/*
 * Buttons of the delete-draft confirmation: the left one deletes the draft at the position
 * captured when the listener was built, while the right button and a cancel request only close the
 * dialog.
 */
package com.vellania.sharemodel;

import android.app.Dialog;

import com.vellania.ui.DialogButtonListener;

class DraftDeleteConfirmListener implements DialogButtonListener{

	final VellaniaShareDrafts drafts;
	/**
	 * This list position is fixed at construction and is not checked again before deleteDraft uses
	 * it.
	 */
	private final int position;
	
	DraftDeleteConfirmListener(VellaniaShareDrafts activity, int position){
		this.drafts=activity;
		this.position = position;
	}
	
	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		this.drafts.deleteDraft(position);
		dialog.cancel();
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}
}
