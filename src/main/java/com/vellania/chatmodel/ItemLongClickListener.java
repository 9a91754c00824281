package com.vellania.chatmodel;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChatMainView chat;

	ItemLongClickListener(ChatMainView obj) {
		chat = obj;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
			long position) {
		chat.hideInput();
		// Only chat item views handle a long press; returning true consumes it, so no click
		// follows it.
		if (view != null && view instanceof ChatItemView2) {
			((ChatItemView2) view).onItemLongClick();
		}
		return true;
	}
}
