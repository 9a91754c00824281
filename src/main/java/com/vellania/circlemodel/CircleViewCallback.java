/*
 * Turns CircleCallback events into messages posted to a CirclesOfFriendsView. Results become
 * MSG_DATA carrying the data, loading becomes MSG_LOADING carrying the text, and errors become
 * MSG_HIDE_LOADING with the error text dropped.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleViewCallback implements CircleCallback {
    final CirclesOfFriendsView view;
    
	CircleViewCallback(CirclesOfFriendsView view) {
		this.view = view;
	}
	
	@Override
	public void onResult(Object data) {
        Message msg = view.getObtainMessage();
        msg.what = view.MSG_DATA;
        msg.obj = data;
        view.SendMessage(msg);
	}

	@Override
	public void onError(String msg) {
        view.SendEmptyMessage(view.MSG_HIDE_LOADING);
	}

	@Override
	public void onLoading(String msg) {
        // A new Message is built here, while onResult takes one from view.getObtainMessage.
        Message message = new Message();
        message.what = view.MSG_LOADING;
        message.obj = msg;
        view.SendMessage(message);
	}
}
