/*
 * Waits for the outcome of creating a chat from the member list, posting msgChatCreateError or
 * msgChatCreated to CircleMemberListView.
 */
package com.vellania.circlemodel;

import com.vellania.engine.Vellania;
import com.vellania.pushmodel.PushNotifyListener;

class CircleMemberChatListener implements PushNotifyListener {

	final CircleMemberListView listView;

	CircleMemberChatListener(CircleMemberListView l) {
		listView = l;
	}

	@Override
	public void onStarted() {
		// PushService calls this when the create fails: the error is reported, and listening stops.
		listView.SendEmptyMessage(listView.msgChatCreateError);                           
		listView.pushHelper.clearCreateCallback();                                             
	}
	
	@Override
	public void onNotify(long msgid, String msgfilter) {
		// Both handlers clear the helper's create callback first; here the chat view for msgid
		// opens before the created message is posted.
		listView.pushHelper.clearCreateCallback();
		Vellania.ShowChatView(listView, msgid, -1, null);
		listView.SendEmptyMessage(listView.msgChatCreated);
	}


}
