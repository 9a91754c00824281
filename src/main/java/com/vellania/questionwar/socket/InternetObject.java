/*
 * Holds one pending socket request: the caller's context, the send id, the request string and the
 * handler for the parsed reply.
 */
package com.vellania.questionwar.socket;

import android.content.Context;
import android.os.Handler;

public class InternetObject 
{
	public Context mContext;
	public int mSendid;
	public String mUrl;
	public Handler mHandler;
	public InternetObject(Context aContext,int aSendid,String aUrl,Handler aHandler)
	{
		mContext=aContext;
		mSendid=aSendid;
		mUrl=aUrl;
		mHandler=aHandler;
	}
}
