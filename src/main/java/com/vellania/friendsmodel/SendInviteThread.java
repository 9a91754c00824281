package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.InviteObject;
import com.vellania.engine.ServerConfig;

import java.util.Iterator;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one multipart POST that holds every selected contact as a JSON entry. It reports the
 * outcome to the activity as an invite success or error message.
 */
class SendInviteThread extends Thread {
	final VellaniaSelectFriendActivity activity;
	private final String path;

	SendInviteThread(VellaniaSelectFriendActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run()
	{
		// If nothing is selected, no request is made and no message is sent.
		if (activity.selectedMembers != null && activity.selectedMembers.size() > 0) {
			Object key;
			ContactInfo conInf_;
			JSONArray friendsJSONArray = new JSONArray();
			for (Iterator localIterator = activity.selectedMembers.keySet().iterator(); localIterator.hasNext();) {
				key = localIterator.next();
				conInf_ = (ContactInfo) activity.selectedMembers.get(key);
				// This is looked up for each contact. With no dispatcher result, the text stays
				// empty and the partner ID is used as the app id.
				InviteObject invobj = EngineApiDispatcher.getInstance().dispatchInviteSending();
				String inviteText = "";
				String appId = "";
				if (invobj != null) {
					appId = invobj.getAppId(activity);
					inviteText = invobj.getInviteText();
				} else {
					appId = Vellania.GetPartnersID(activity);
				}
				JSONObject jsObj = new JSONObject();
				try {
					jsObj.put("fdid", conInf_.friendId);
					jsObj.put("text", inviteText);
					jsObj.put("appid", appId);
					friendsJSONArray.put(jsObj);
				} catch (JSONException e) {
					EngineLog.redLog(activity.logTag + " - dosendInvite2 error", e.toString());
				}
			}
			// The initial capacity of 1024 grows as needed. The body is the post head, then the
			// "friends" part, then the post end.
			ByteArrayBuffer postByteArray = new ByteArrayBuffer(1024);
			byte[] headBytes = Vellania.GetPostHead();
			postByteArray.append(headBytes, 0, headBytes.length);
			byte[] datas = Vellania.GetPostContent("friends", null, friendsJSONArray.toString().getBytes());
			postByteArray.append(datas, 0, datas.length);
			headBytes = Vellania.GetPostEnd();
			postByteArray.append(headBytes, 0, headBytes.length);

			try {
				String inviteUrl = CommonClass.GetReplaceUrl(ServerConfig.inviteFriend2Url, activity) + path;
				String resultString = CommonClass.bytes2String(
						CommonClass.GetDataFromUrlByPostData(inviteUrl, postByteArray.toByteArray(), Vellania.GetPostContentType()));
				if (resultString != null) {
					JSONObject resultJSON = new JSONObject(resultString);
					String result = resultJSON.getString("flag");
					// Only a "flag" of "success" counts as sent. A null response or any exception
					// also sends the error message.
					if (result.equals("success")) {
						activity.SendEmptyMessage(activity.MSG_INVITE_SUCCESS);
					} else {
						activity.SendEmptyMessage(activity.MSG_INVITE_ERROR);
					}
				}
				else {
					activity.SendEmptyMessage(activity.MSG_INVITE_ERROR);
				}
			} catch (Exception e) {
				activity.SendEmptyMessage(activity.MSG_INVITE_ERROR);
			}
			postByteArray.clear();
		}
	}
}
