/*
 * Handler that calls the owning list's refreshAdapter for message code 1 and ignores every other
 * code.
 */
package com.vellania.core;

import android.os.Handler;
import android.os.Message;

class NearByListHandler extends Handler
{
	final VellaniaNearByList list;
	
	NearByListHandler(VellaniaNearByList parent)
	{
		list = parent;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 1:
				list.refreshAdapter();
				break;
			
			default:
				break;
		}
	}
}
