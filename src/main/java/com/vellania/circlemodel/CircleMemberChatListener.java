package com.vellania.circlemodel;

import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushNotifyListener;

/**
 * Waits for the push that creates a chat.
 */
class CircleMemberChatListener implements PushNotifyListener {

	final CircleMemberListView listView;

	CircleMemberChatListener(CircleMemberListView l) {
		listView = l;
	}

	@Override
	public void onStarted() {
		// The start signal is reported as a chat-create error, and listening stops.
		listView.SendEmptyMessage(listView.msgChatCreateError);                           
		listView.pushHelper.stop();                                             
	}
	
	@Override
	public void onNotify(long msgid, String msgfilter) {
		// Listening stops before the chat view opens, so only one notify is handled.
		listView.pushHelper.stop();
		Vellania.ShowChatView(listView, msgid, -1, null);
		listView.SendEmptyMessage(listView.msgChatCreated);
	}


}
