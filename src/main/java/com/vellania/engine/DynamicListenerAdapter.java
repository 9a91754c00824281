/*
 * Hands each dynamic-content notification to RichTextUtil.handleFriendsShare along with the
 * message center and its message store, then asks the message center to reload its list cursor.
 */
package com.vellania.engine;

import com.vellania.dynamic.DynamicListener;
import com.vellania.dynamic.RichTextUtil;

class DynamicListenerAdapter implements DynamicListener
{
	
	final VellaniaMessageCenter messageCenter;
	
	DynamicListenerAdapter(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void onNotify(String action, Object data)
	{
		RichTextUtil.handleFriendsShare(messageCenter, action, data, messageCenter.messageStore);
		messageCenter.SendEmptyMessage(messageCenter.msgReloadCursor);
	}

}
