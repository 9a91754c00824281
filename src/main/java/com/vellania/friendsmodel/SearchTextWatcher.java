package com.vellania.friendsmodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search box watcher of the contacts view and of the select-friend screen: the clear button shows
 * while there is text, and every edit filters the list.
 */
class SearchTextWatcher implements TextWatcher {

	final FriendsContactView contactView;
	/**
	 * Exactly one of the two is non-null, depending on the constructor used.
	 */
	final VellaniaSelectFriendActivity selectActivity;

	SearchTextWatcher(FriendsContactView view)
	{
		contactView = view;
		selectActivity = null;
	}

	SearchTextWatcher(VellaniaSelectFriendActivity activity)
	{
		contactView = null;
		selectActivity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		String text = editable.toString();
		// GONE rather than INVISIBLE, so an empty box gives the clear button's room back.
		int visibility = text.length() > 0 ? View.VISIBLE : View.GONE;
		if (contactView != null)
		{
			contactView.clearButton.setVisibility(visibility);
			contactView.adapter.setFilterText(text);
		}
		else
		{
			selectActivity.clearButton.setVisibility(visibility);
			selectActivity.refreshSearch();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
