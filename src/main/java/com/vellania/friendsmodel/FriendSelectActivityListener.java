/*
 * Relays load-state events to VellaniaSelectFriendActivity as messages. onStart shows progress,
 * each progress value is posted as MSG_PROGRESS_UPDATE, onError posts MSG_REFRESH_ALL and onFinish
 * posts MSG_PROGRESS_ERROR.
 */
package com.vellania.friendsmodel;

import android.os.Message;

class FriendSelectActivityListener implements LoadStateListener {

	final VellaniaSelectFriendActivity activity;
	
	FriendSelectActivityListener(VellaniaSelectFriendActivity iActivity)
	{
		activity = iActivity;
	}
	
	@Override
	public void onStart() {
		activity.SendEmptyMessage(activity.MSG_SHOW_PROGRESS);
	};
	
	@Override
	public void onProgress(int progress) {
		// A full Message is built because the progress value has to travel, boxed, in obj, which
		// SendEmptyMessage cannot carry.
		Message msg = new Message();
		msg.what = activity.MSG_PROGRESS_UPDATE;
		msg.obj = progress;
		activity.SendMessage(msg);
	};
	
	@Override
	public void onError(String error) {
		activity.SendEmptyMessage(activity.MSG_REFRESH_ALL);
	};
	
	@Override
	public void onFinish() {
		activity.SendEmptyMessage(activity.MSG_PROGRESS_ERROR);
	};

	
	
}
