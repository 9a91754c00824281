package com.vellania.sharemodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the list of ShareInfo2Dynamic (share targets) or ShareInfo2Message (chats) by the search
 * text and shows the clear button while there is text.
 */
class DynamicSearchWatcher implements TextWatcher {
	/**
	 * The constructor sets exactly one of targets and chats; the other stays null.
	 */
	final ShareInfo2Dynamic targets;
	final ShareInfo2Message chats;

	DynamicSearchWatcher(ShareInfo2Dynamic container) {
		targets = container;
		chats = null;
	}

	DynamicSearchWatcher(ShareInfo2Message container) {
		targets = null;
		chats = container;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		// The clear button shows only while there is text; empty text is still passed to filter.
		int visibility = text.length() > 0 ? View.VISIBLE : View.GONE;
		if (targets != null) {
			targets.clearButton.setVisibility(visibility);
			targets.adapter.filter(text);
		} else {
			chats.clearButton.setVisibility(visibility);
			chats.adapter.filter(text);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
