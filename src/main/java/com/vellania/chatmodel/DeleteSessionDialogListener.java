/*
 * Handles the confirm dialog for deleting one stranger session from StrangerMessageListView. The
 * left button deletes the stored session and reloads the list with the current search text; the
 * right button and cancel only dismiss.
 */
package com.vellania.chatmodel;

import android.app.Dialog;
import android.database.Cursor;

import com.vellania.ui.DialogButtonListener;

class DeleteSessionDialogListener implements DialogButtonListener {
	private final long sessionId;
	final StrangerMessageListView listView;

	DeleteSessionDialogListener(StrangerMessageListView listview,
			long selectedSessionId) {
		this.listView = listview;
		this.sessionId = selectedSessionId;
	}

	@Override
	public void onCancelRequested(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onRightButtonClick(Dialog dialog) {
		dialog.cancel();
	}

	@Override
	public void onLeftButtonClick(Dialog dialog) {
		// Re-running the search with the current key keeps the list filtered after the delete;
		// changeCursor swaps in the new cursor and closes the old one.
		this.listView.store.deleteSession(this.sessionId);
		String searchKey = this.listView.searchEditText.getText().toString();
		Cursor newCursor = this.listView.store.searchSessions(searchKey);
		this.listView.adapter.changeCursor(newCursor);
		dialog.cancel();
	}
}
