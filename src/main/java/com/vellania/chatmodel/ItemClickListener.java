/*
 * Handles taps on chat list rows. It hides the input area, then passes the tap on to the row
 * itself, which must be a ChatItemView2.
 */
package com.vellania.chatmodel;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final ChatMainView chat;

	ItemClickListener(ChatMainView obj) {
		chat = obj;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		chat.hideInput();
		if (view != null) {
			((ChatItemView2) view).onItemClick();
		}
	}
}
