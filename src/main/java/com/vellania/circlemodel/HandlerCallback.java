/*
 * Turns circle request events into empty messages on the dialog's handler: MSG_SENT on result,
 * MSG_SEND_FAILED on error and MSG_SHOW_LOADING while loading. The result data and message texts
 * are ignored.
 */
package com.vellania.circlemodel;

class HandlerCallback implements CircleCallback {
    final CircleRequestAddDialog holder;

	HandlerCallback(CircleRequestAddDialog holder) {
		this.holder = holder;
	}

	@Override
	public void onResult(Object data) {
        holder.handler.sendEmptyMessage(holder.MSG_SENT);
	}

	@Override
	public void onError(String message) {
        holder.handler.sendEmptyMessage(holder.MSG_SEND_FAILED);
	}

	@Override
	public void onLoading(String message) {
        holder.handler.sendEmptyMessage(holder.MSG_SHOW_LOADING);
	}
}
