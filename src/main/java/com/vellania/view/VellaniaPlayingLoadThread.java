/*
 * Fetches friends' app data from the server on a background thread and passes the data object of a
 * successful reply to A_VellaniaPlaying.parseResult. An unknown host makes it send message -1 to
 * the activity. Any other failure is only logged, and a reply whose flag is not success is
 * dropped.
 */
package com.vellania.view;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;

import java.net.UnknownHostException;

import org.json.JSONObject;

/**
 * 请求好友应用数据的线程
 */
class VellaniaPlayingLoadThread extends Thread {
	private final A_VellaniaPlaying activity;

	VellaniaPlayingLoadThread(A_VellaniaPlaying aVellaniaPlaying) {
		activity = aVellaniaPlaying;
	}

	@Override
	public void run() {
		String myurl = ServerConfig.friendAppUrl;
		myurl = CommonClass.GetReplaceUrl(myurl,activity);
		byte[] myApp = null;
		try {
			myApp = CommonClass.GetDataFromUrl(myurl);
			String myAppstrResult = CommonClass.bytes2String(myApp);
			JSONObject jsonObject = new JSONObject(myAppstrResult);
			String isSuccess = CommonClass.getJsonString(jsonObject, "flag");
			
			if (jsonObject != null && isSuccess.equals("success")) {
				JSONObject body = CommonClass.getJSONObject(jsonObject, "data");
				activity.parseResult(body);
			}
		}catch (UnknownHostException e) {
			activity.SendEmptyMessage(-1);
		}catch (Exception e) {
			EngineLog.redLog(activity.tag, e.toString());
		}
	}
}
