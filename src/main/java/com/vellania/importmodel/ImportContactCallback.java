package com.vellania.importmodel;

import com.vellania.friendsmodel.SyncCallback;

/**
 * Forwards sync events to ImportContactView; a failed sync sends no message.
 */
class ImportContactCallback implements SyncCallback {

	final ImportContactView view;
	
	ImportContactCallback(ImportContactView owner){
		view = owner;
	}

	@Override
	public void onContactsCollected() {
		view.SendEmptyMessage(view.msgStartLoading);
	}

	@Override
	public void onSyncStart() {
		view.SendEmptyMessage(view.msgFinished);
	}

	@Override
	public void onSyncSuccess() {
		view.SendEmptyMessage(view.msgError);
	}

	@Override
	public void onSyncFailed() {
		
	}
}
