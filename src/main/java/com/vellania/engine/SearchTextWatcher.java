/*
 * Filters the message list as the search text changes. After each edit it shows the clear button
 * only for non-empty text, queries the rows whose title contains the text, and swaps the new
 * cursor into the adapter. It reads and replaces the message center's cursor field directly.
 */
package com.vellania.engine;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.vellania.core.CommonClass;

class SearchTextWatcher implements TextWatcher 
{
	final VellaniaMessageCenter messageCenter;
	
	SearchTextWatcher(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		if (s.toString().length() > 0)
		{
			messageCenter.clearButton.setVisibility(View.VISIBLE);
		}
		else
		{
			messageCenter.clearButton.setVisibility(View.GONE);
		}
		
		// The old cursor is closed only after the adapter has the new one, and only if it is still
		// open, so it is not closed twice.
		Cursor oldCursor = messageCenter.cursor;
		
		messageCenter.cursor = messageCenter.messageStore.queryByTitle(CommonClass.sqliteEscape(s.toString()));
		
		messageCenter.messageAdapter.changeCursor(messageCenter.cursor);
		
		if (oldCursor != null && !oldCursor.isClosed())
		{
			oldCursor.close();
		}
	}
}
