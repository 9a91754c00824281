/*
 * Reports the outcome of an action on one notification to CircleNotificationList. Any result posts
 * msgUpdateItem carrying the notification given at construction, not the result object, and an
 * error posts msgError with its text.
 */
package com.vellania.circlemodel;

import android.os.Message;

class CircleNotificationCallback implements CircleCallback {

	final CircleNotificationList notificationList;
	private final CircleNotification notification;

	CircleNotificationCallback(CircleNotificationList v, CircleNotification n) {
		notificationList = v;
		notification = n;
	}

	@Override
	public void onResult(Object obj) {
		Message message = notificationList.getObtainMessage();
		message.what = notificationList.msgUpdateItem;
		message.obj = notification;
		notificationList.SendMessage(message);
	}

	@Override
	public void onError(String errorMsg) {
		Message message = notificationList.getObtainMessage();
		message.what = notificationList.msgError;
		message.obj = errorMsg;
		notificationList.SendMessage(message);
	}

	@Override
	public void onLoading(String msg) {
		// Loading text rides on msgShowLoading as the message object.
		Message message = new Message();
		message.what = notificationList.msgShowLoading;
		message.obj = msg;
		notificationList.SendMessage(message);
	}
	
}
