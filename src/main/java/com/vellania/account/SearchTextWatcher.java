package com.vellania.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the country list by the search text on every edit; empty text shows every entry.
 */
class SearchTextWatcher implements TextWatcher {

	final SelectCountryCode screen;

	SearchTextWatcher(SelectCountryCode screen) {
		this.screen = screen;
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
		screen.adapter.filterCodes(s.toString());
	}
}
