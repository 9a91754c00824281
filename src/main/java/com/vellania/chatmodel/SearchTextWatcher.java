/*
 * Filters the stranger session list as the user types, toggling the clear button and reloading the
 * adapter after each edit.
 */
package com.vellania.chatmodel;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final StrangerMessageListView listView;

	SearchTextWatcher(StrangerMessageListView listview) {
		this.listView = listview;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// The clear button shows only while text is present. An empty key makes searchSessions
		// return every session.
		int visibility = View.GONE;
		if (editable.toString().length() > 0)
			visibility = View.VISIBLE;
		this.listView.clearButton.setVisibility(visibility);
		String searchKey = this.listView.searchEditText.getText().toString();
		Cursor newCursor = this.listView.store.searchSessions(searchKey);
		this.listView.adapter.changeCursor(newCursor);
	}
}
