/*
 * Sends the periodic poll request when it receives QWUtil.HANDLER_TOPOLL, and opens
 * PersonalInformation for the user key carried by a 3003 message.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.vellania.questionwar.activity.PersonalInformation;
import com.vellania.questionwar.socket.NewHttp;

public class BaseHandler extends Handler
{
	private Context mContext = null;
	public BaseHandler(Context aContext)
	{
		mContext = aContext;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case QWUtil.HANDLER_TOPOLL:
			// The poll URL carries the shared QWUtil user key and last poll time, so a fresh
			// request picks up any change to them.
			StringBuilder aStringBuilder = QWUtil.getURL("poll", QWUtil.mUserKey);
			aStringBuilder.append("&lastpolltime="+QWUtil.mPollTime);
			aStringBuilder.append("&isarray=1");
			// With these literal comparisons, only the second branch runs, sending the request
			// through NewHttp.
			if ("socket".equals("http"))
			{
				NetThread connection = new NetThread(mContext, QWUtil.HANDLER_POLL,
						aStringBuilder.toString(), null);
				connection.start();
			}
			else if ("socket".equals("socket"))
			{
				NewHttp.getInstance(mContext).SendMessage(mContext, QWUtil.HANDLER_POLL,
						aStringBuilder.toString(), null);
			}
			break;
		case 3003:
			Intent intent = new Intent(mContext, PersonalInformation.class);
			// msg.obj must be non-null, because its toString() becomes the "userkey" extra.
			intent.putExtra("userkey", msg.obj.toString());
			mContext.startActivity(intent); 
			break;
		}
	}
}
