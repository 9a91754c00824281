package com.vellania.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vellania.database.DatabaseHelper;
import com.vellania.database.DatabaseManager;

/**
 * Filters the invite list of not-installed friends by the typed text, and shows the clear button
 * while there is text.
 */
class InviteSearchWatcher implements TextWatcher {
	final InviteFinishView owner;

	InviteSearchWatcher(InviteFinishView owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String key = editable.toString();
		owner.searchClearButton.setVisibility(key.length() > 0 ? View.VISIBLE : View.GONE);
		// The typed text goes in as a bound argument, so quotes stay text, though % and _ still
		// act as LIKE wildcards. An empty key matches every not-installed friend.
		owner.adapter.changeCursor(DatabaseManager.getInstance(owner.getContext()).query(
				DatabaseHelper.friendsListInfo,
				"friendlist_ifinstall=0 and friendlist_showname like ?",
				new String[] { "%" + key + "%" }, null));
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
