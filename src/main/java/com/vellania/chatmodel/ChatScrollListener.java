/*
 * Records in pendingScrollToBottom whether the chat list has come to rest at its bottom. It also
 * hides the input area when the user starts dragging the list.
 */
package com.vellania.chatmodel;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ChatScrollListener implements OnScrollListener {

	final ChatMainView chat;

	ChatScrollListener(ChatMainView obj) {
		chat = obj;
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}

	public void onScrollStateChanged(AbsListView view, int txt) {
		if (txt == OnScrollListener.SCROLL_STATE_IDLE) {
			// This is true when the last item is visible. With 10 items, last visible position 9
			// is greater than 8 and passes, while position 8 does not.
			if (view.getLastVisiblePosition() > (view.getCount() - 2)) {
				chat.pendingScrollToBottom = true;
			} else {
				chat.pendingScrollToBottom = false;
			}
		} else if (txt == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			// Only a finger drag hides the input; a fling leaves it open.
			chat.hideInput();
		}
	}
}
