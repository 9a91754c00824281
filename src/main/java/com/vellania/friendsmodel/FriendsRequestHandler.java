/*
 * Handler that reacts only to messages whose what equals list.state: it requeries all friend
 * requests, newest first, and swaps the new cursor into the list adapter.
 */
package com.vellania.friendsmodel;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

class FriendsRequestHandler extends Handler {
	final FriendsRequestList list;
	
	FriendsRequestHandler(FriendsRequestList list) {
		super();
		this.list = list;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == list.state){
			Cursor cu = RequestDao.getInstance(list).queryAll();
			list.adapter.changeCursor(cu);
			list.adapter.notifyDataSetChanged();
		}
	}
}
