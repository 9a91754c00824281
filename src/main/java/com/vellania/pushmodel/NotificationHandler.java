/*
 * Handler on the push service with two jobs. It wraps a string message as a request packet and
 * hands it to sendMessage, or it posts the Notification in msg.obj with the push sound, picking
 * the notification id from msg.arg1.
 */
package com.vellania.pushmodel;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Handler;
import android.os.Message;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;

class NotificationHandler extends Handler {
	final AndroidPushNoticicationService service;
	NotificationHandler(AndroidPushNoticicationService service){
		this.service=service;
	}
	@Override
	public void handleMessage( Message msg ){
		if( msg.what==this.service.whatSendMessage ){
			String message = (String)msg.obj;
			byte[] packet = PushProtocol.packMessage( PushProtocol.typeRequest, message.getBytes() );
			this.service.sendMessage(-11L, packet);
		}else if( msg.what==this.service.whatNotify ){
			int type = msg.arg1;
			Notification notification = (Notification)msg.obj;
			NotificationManager notificationManager=(NotificationManager)service.getSystemService("notification");
			// Types 1 and 2 are posted only when suppressNotify is false; type 3 is posted
			// regardless, and any other type posts nothing.
			if(!service.suppressNotify){
				service.suppressNotify=false;
				if (type==1)
				{
					// Each type has its own fixed id, so a newer notification of that type
					// replaces the earlier one.
					notificationManager.notify(19850915,notification);
					CommonClass.playPushSound(service, 
							RR.raw.push);
				}
				else if (type==2)
			    {
					notificationManager.notify(19850914,notification);
					CommonClass.playPushSound(service, 
							RR.raw.push);							
			    }
			}
			
			if (type==3)
		    {
				notificationManager.notify(19850916,notification);
				CommonClass.playPushSound(service, 
						RR.raw.push);
		    }		 
			
		}
	}
};
