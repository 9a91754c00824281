/*
 * Runs on its own thread to send a game info string and a channel id for the current Vellania id
 * to the server, then tells the callback whether this worked. Start it with start() so the network
 * call stays off the caller's thread.
 */
package com.vellania.engine;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class GameIdSetter extends Thread
{
	private final Context context;
	private final String info;
	private final String channelId;
	private final SetGameIDCallBack callback;
	
	GameIdSetter(Context context, String info, String channelId, SetGameIDCallBack callback)
	{
		super();
		this.context = context;
		this.info = info;
		this.channelId = channelId;
		this.callback = callback;
	}
	
	@Override
	public void run()
	{
		super.run();
		
		String fdid = Vellania.GetVellaniaID(context);
		
		// The url is the setAppAccountUrl template with fdid appended as is, and info and channel
		// id appended URL-encoded.
		String url = CommonClass.GetReplaceUrl(ServerConfig.setAppAccountUrl, context);
		url += "&fdid=" + fdid;
		url += "&info=" + CommonClass.URLEncoder(info);
		url += "&channelid=" + CommonClass.URLEncoder(channelId);
		
		try
		{
			byte[] data = CommonClass.GetDataFromUrl(url);
			String jsonString = CommonClass.bytes2String(data);
			JSONObject json = new JSONObject(jsonString);
			String flag = CommonClass.getJsonString(json, "flag");
			// Success means the JSON flag field equals "success". Any other flag, a missing flag,
			// a network error or unparsable JSON ends in OnGameIdSetFail. A null callback only
			// skips the notification.
			if (flag != null && flag.equals("success"))
			{
				if (callback != null)
				{
					callback.OnGameIdSetSuccess();
				}
			}
			else
			{
				if (callback != null)
				{
					callback.OnGameIdSetFail();
				}
			}
		}
		catch(Exception e)
		{
			EngineLog.redLog("setGameID", e.toString());
			
			if (callback != null)
			{
				callback.OnGameIdSetFail();
			}
		}
	}
}
