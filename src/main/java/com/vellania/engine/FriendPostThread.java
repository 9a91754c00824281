package com.vellania.engine;

import android.content.Context;

import com.vellania.core.CommonClass;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background thread that posts one JSON record (fdid, text, appid) to the invite endpoint and
 * ignores the outcome.
 */
class FriendPostThread extends Thread {
	private final String text;
	private final Context appContext;
	private final String vellaniaId;

	FriendPostThread(String text, Context appContext, String vellaniaId) {
		this.text = text;
		this.appContext = appContext;
		this.vellaniaId = vellaniaId;
	}

	@Override
	public void run() {
		super.run();
		JSONObject data;
		JSONArray texts = new JSONArray();
		String myText = this.text;
		// A null text is sent as an empty string, so the "text" key is always present.
		if (myText == null) {
			myText = "";
		}
		data = new JSONObject();
		String appid = Vellania
				.GetPartnersID(appContext);
		// On a JSONException the array may be empty and an empty list is still posted.
		try {
			data.put("fdid", vellaniaId);
			data.put("text", myText);
			data.put("appid", appid);
			texts.put(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// multipart body: head, "friends" part with the JSON array, end
		ByteArrayBuffer buffer = new ByteArrayBuffer(
				1024);
		byte[] tmpData = Vellania
				.GetPostHead();
		buffer.append(tmpData, 0, tmpData.length);
		tmpData = Vellania.GetPostContent(
				"friends", null, texts.toString().getBytes());
		buffer.append(tmpData, 0, tmpData.length);
		tmpData = Vellania.GetPostEnd();
		buffer.append(tmpData, 0, tmpData.length);
		try {
			// The partner id is appended to the resolved URL as well as sent in the JSON record.
			byte[] b = CommonClass.GetDataFromUrlByPostData(
					CommonClass
							.GetReplaceUrl(ServerConfig.inviteFriend2Url,
									appContext) + appid, buffer.toByteArray(),
							Vellania.GetPostContentType());
			String tmpStr = CommonClass.bytes2String(b);
			if (tmpStr != null) {
				JSONObject jo = new JSONObject(tmpStr);
				String type = jo.getString("flag");
				// The result of this comparison is discarded, so the flag has no effect.
				type.equals("success");
			}
		} catch (Exception e) {
			
		}
		// The buffer is cleared even when the request throws, since the catch swallows every
		// exception.
		buffer.clear();
	}
}
