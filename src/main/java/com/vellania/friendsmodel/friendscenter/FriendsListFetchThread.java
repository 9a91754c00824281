/*
 * Background fetch of a short friends list. It requests the app-user URL, parses the JSON reply
 * and reports back through the handler, with what 1 and the data.list array on success, or what 0
 * on any failure.
 */
package com.vellania.friendsmodel.friendscenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsListFetchThread extends Thread {
	private final Handler handler;
	private final Context context;

	FriendsListFetchThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();

		// Any exception thrown while fetching or parsing is caught below and reported as what 0,
		// so the callback still receives an answer.
		try {
			byte[] netData;
			String tempJoinUserUrl = CommonClass.GetReplaceUrl(
					ServerConfig.getAppUserUrl, context);
			// Adds a size parameter of 6 to the request.
			tempJoinUserUrl += "&size=6";
			netData = CommonClass.GetDataFromUrl(tempJoinUserUrl);

			// A null reply body counts as a failure.
			if (netData != null) {
				String stringData = CommonClass.bytes2String(netData);
				JSONObject jsonObjectCache = new JSONObject(stringData);
				String jsonObjectCacheFlag = CommonClass.getJsonString(
						jsonObjectCache, "flag");

				if (jsonObjectCache != null
						&& jsonObjectCacheFlag.equals("success")) {
					JSONArray array = CommonClass.getJSONArray(CommonClass
							.getJSONObject(jsonObjectCache, "data"), "list");
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.obj = array;
					handler.sendMessage(msg);
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception ex) {
			handler.sendEmptyMessage(0);
		}
	}
}
