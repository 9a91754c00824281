/*
 * On each dynamic notification, hands the message to RichTextUtil with the share view's notifier
 * and share table, then sends MSG_SEARCH so the share list reloads.
 */
package com.vellania.circlemodel;

import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.RichTextUtil;

class CircleShareDynamicCallback implements DynamicListener {
	final CircleShareInfoView owner;
	
	CircleShareDynamicCallback(CircleShareInfoView container){
		owner = container;
	}
	
	@Override
	public void onNotify(String msgType, Object message) {
		RichTextUtil.handleGroupShareWithResult(owner, msgType, message, owner.shareNotifier,
				owner.shareDb);
		owner.SendEmptyMessage(owner.MSG_SEARCH);
	}
}
