/*
 * Re-filters the circle list of CircleMainView on each edit of the search box. The clear button
 * shows only while there is text, and the results of circleDb.search replace the adapter's cursor.
 */
package com.vellania.circlemodel;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vellania.core.CommonClass;

class CircleSearchWatcher implements TextWatcher {
	final CircleMainView mainView;

	CircleSearchWatcher(CircleMainView v) {
		mainView = v;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().length() > 0) {
			mainView.clearButton.setVisibility(View.VISIBLE);
		} else {
			mainView.clearButton.setVisibility(View.GONE);
		}

		String searchFor = mainView.searchEdit.getText().toString();
		Cursor cur;
		// Input is escaped by sqliteEscape before it reaches search.
		searchFor = CommonClass.sqliteEscape(searchFor);
		// changeCursor also closes the previous cursor, so each keystroke releases the last
		// query's cursor.
		cur = mainView.circleDb.search(searchFor);
		mainView.adapter.changeCursor(cur);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
