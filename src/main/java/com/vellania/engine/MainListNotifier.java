/*
 * Forwards MainListStore events to the message center. An item change sends msgRefreshImage with
 * the url as obj, and a data change sends msgReloadCursor.
 */
package com.vellania.engine;

import android.os.Message;

class MainListNotifier implements MainListListener
{

	final VellaniaMessageCenter messageCenter;
	
	MainListNotifier(VellaniaMessageCenter messageCenter)
	{
		this.messageCenter = messageCenter;
	}
	
	@Override
	public void onItemChanged(String key)
	{
		Message msg = messageCenter.getObtainMessage();
		msg.what = messageCenter.msgRefreshImage;
		msg.obj = key;
		
		messageCenter.SendMessage(msg);
	}
	
	@Override
	public void onDataChanged()
	{
		messageCenter.SendEmptyMessage(messageCenter.msgReloadCursor);
	}

}
