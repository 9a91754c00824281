/*
 * Filters the share list as the user types: after each edit it shows or hides the clear button and
 * swaps the adapter's cursor for a name search on the current text.
 */
package com.vellania.circlemodel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vellania.core.CommonClass;

class SearchTextWatcher implements TextWatcher {
	final CircleShareInfoView owner;
	
	SearchTextWatcher(CircleShareInfoView container){
		owner = container;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// 清除按钮
		owner.clearButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
		String name = owner.searchEdit.getText().toString();
		// Empty text returns all rows, since searchByName skips the filter; changeCursor also
		// closes the previous cursor.
		owner.adapter.changeCursor(owner.shareDb.searchByName(CommonClass.sqliteEscape(name)));
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
}
