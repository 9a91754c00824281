/*
 * Re-filters the member list on each edit of the search box. It toggles the clear button, runs
 * searchMembers for the view's circle with the escaped text, and swaps the result into the
 * adapter.
 */
package com.vellania.circlemodel;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vellania.core.CommonClass;

class CircleMemberSearchWatcher implements TextWatcher {

	final CircleMemberListView listView;

	CircleMemberSearchWatcher(CircleMemberListView v) {
		listView = v;
	}

	@Override
	public void afterTextChanged(Editable s) {

		if (s.toString().length() > 0) {
			listView.clearButton.setVisibility(View.VISIBLE);
		} else {
			listView.clearButton.setVisibility(View.GONE);
		}

		// The text is read from searchEdit, not from s, and is escaped before it reaches the LIKE
		// pattern.
		String searchstr = listView.searchEdit.getText().toString();
		Cursor cur = listView.memberStore.searchMembers(
				listView.circleId, CommonClass.sqliteEscape(searchstr));
		listView.memberAdapter.changeCursor(cur);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
