package com.vellania.sharemodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the ShareInfo2Message list by the search text and shows the clear button while there is text.
 */
class MessageSearchWatcher implements TextWatcher {
	final ShareInfo2Message owner;

	MessageSearchWatcher(ShareInfo2Message container) {
		owner = container;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		owner.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
		owner.adapter.filter(text);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
