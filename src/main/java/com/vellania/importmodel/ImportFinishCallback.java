/*
 * Relays contact sync events to ImportContactFinishView as handler messages: collected contacts
 * post msgContactsReady, sync start posts msgReading, and success and failure post msgUnused4 and
 * msgUnused5.
 */
package com.vellania.importmodel;

import com.vellania.friendsmodel.SyncCallback;

class ImportFinishCallback implements SyncCallback {
	
	final ImportContactFinishView view;

	ImportFinishCallback(ImportContactFinishView owner){
		view = owner;
	}

	@Override
	public void onContactsCollected() {
		view.SendEmptyMessage(view.msgContactsReady);
	}

	@Override
	public void onSyncStart() {
		view.SendEmptyMessage(view.msgReading);
	}

	@Override
	public void onSyncSuccess() {
		view.SendEmptyMessage(view.msgUnused4);
	}

	@Override
	public void onSyncFailed() {
		view.SendEmptyMessage(view.msgUnused5);
	}
}
