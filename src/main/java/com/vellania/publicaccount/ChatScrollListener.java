/*
 * Watches the message list's scroll state for the chat view. When scrolling stops, it sets
 * autoScroll by whether the end of the list is in view; when the user starts dragging, it hides
 * the input view.
 */
package com.vellania.publicaccount;

import android.widget.AbsListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

	final PublicAccountChatView chatView;

	ChatScrollListener (PublicAccountChatView chatView) {
		this.chatView = chatView;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
		    // Keep auto-scrolling only while the list rests at its end
		    if(view.getLastVisiblePosition() > view.getCount() - 2){
		    	// Example: with 20 rows, count - 2 is 18, so only a last visible position of 19
		    	// sets true.
		    	chatView.autoScroll = true;
		    }else{
		    	chatView.autoScroll = false;
		    }
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			chatView.hideInputView();
		}
	}

}
