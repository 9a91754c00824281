package com.vellania.engine;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.pushmodel.PushService;

import org.json.JSONObject;

/**
 * Builds a push message from the friend's name and the given text and sends it on the push socket
 * through PushService; does nothing if no push service or friend info.
 */
class PushFriendInfoThread extends Thread {

	private final Context context;
	private final String friendId;
	private final String content;

	PushFriendInfoThread(Context context, String friendId, String content) {
		this.context = context;
		this.friendId = friendId;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			PushService instance = PushService.getInstance();
			if (instance != null) {
				String friendInfo = VellaniaEngine.GetFriendInfo(context, friendId);
				if (friendInfo != null) {
					JSONObject fi = new JSONObject(friendInfo);
					String name = CommonClass.getJsonString(fi, "name");
					
					JSONObject cs = new JSONObject();
					// The same fixed id is passed to sendSessionInfo below and must stay equal to
					// it.
					cs.put("msgid", 99999999L);
					cs.put("name", name);
					cs.put("action", 1);
					cs.put("fdid", friendId);
					cs.put("type", 0);
					
					JSONObject cc = new JSONObject();
					cc.put("text", content);
					// The content field is a JSON string nested inside the outer object, not a
					// nested object.
					cs.put("content", cc.toString());
					
					instance.sendSessionInfo(99999999L, cs.toString());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
