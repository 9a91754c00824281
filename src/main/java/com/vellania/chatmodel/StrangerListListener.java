/*
 * Turns session-change notifications into a MSG_REFRESH message sent through the stranger list
 * view.
 */
package com.vellania.chatmodel;

class StrangerListListener implements SessionChangeListener {
	final StrangerMessageListView listView;

	StrangerListListener(StrangerMessageListView listview) {
		this.listView = listview;
	}

	@Override
	public void onSessionChanged() {
		this.listView.SendEmptyMessage(this.listView.MSG_REFRESH);
	}
}
