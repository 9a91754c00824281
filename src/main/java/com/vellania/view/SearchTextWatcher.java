/*
 * Reacts to each edit of the search box. It shows the clear button only while there is text and
 * hides the no-installed-friends panel during a search. It then re-runs the owner's filterFriends
 * query.
 */
package com.vellania.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SelectFriendView selectView;

	SearchTextWatcher(SelectFriendView selectView) {
		this.selectView = selectView;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		int len = editable.toString().length();
		selectView.clearButton.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
		if (len > 0) {
			// The panel is toggled only when refreshList marked it shown, so it never appears
			// after a search when installed friends exist.
			if (selectView.installEmptyShown) {
				selectView.installEmptyLayout.setVisibility(View.GONE);
			}
		} else {
			if (selectView.installEmptyShown) {
				selectView.installEmptyLayout.setVisibility(View.VISIBLE);
			}
		}
		selectView.filterFriends();
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}

}
