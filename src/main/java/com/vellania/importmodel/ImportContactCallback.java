package com.vellania.importmodel;

import com.vellania.friendsmodel.SyncCallback;

/**
 * Forwards sync events to ImportContactView: the start shows the loading dialog, the end of the
 * upload finishes the import or shows the error; reading the contacts sends no message.
 */
class ImportContactCallback implements SyncCallback {

	final ImportContactView view;
	
	ImportContactCallback(ImportContactView owner){
		view = owner;
	}

	@Override
	public void onContactsCollected() {
		
	}

	@Override
	public void onSyncStart() {
		view.SendEmptyMessage(view.msgStartLoading);
	}

	@Override
	public void onSyncSuccess() {
		view.SendEmptyMessage(view.msgFinished);
	}

	@Override
	public void onSyncFailed() {
		view.SendEmptyMessage(view.msgError);
	}
}
