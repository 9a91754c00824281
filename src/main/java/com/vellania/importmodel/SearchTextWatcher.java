package com.vellania.importmodel;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the contact list by the search text on every edit; empty text shows every contact.
 */
class SearchTextWatcher implements TextWatcher {

	final ImportContactFinishView view;

	SearchTextWatcher(ImportContactFinishView owner) {
		view = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after the edit is applied and passes the whole text each time, not just the change.
		view.contactAdapter.setFilterText(s.toString());
	}
}
