/*
 * Background thread that sends invitations to every contact in the activity's selectedMembers map
 * in one multipart POST. Each contact becomes a JSON object with friend id, invite text and app
 * id. These come from the dispatched invite object or, when none is returned, from the partner id
 * with empty text. The array is wrapped in post head, content and end bytes and posted to the
 * invite URL plus path. The outcome is reported to the activity as an invite success or error
 * message.
 */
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
		// A null or empty selection sends nothing and posts no message.
		if (activity.selectedMembers != null && activity.selectedMembers.size() > 0) {
			Object key;
			ContactInfo contact;
			JSONArray friendsJSONArray = new JSONArray();
			for (Iterator iterator = activity.selectedMembers.keySet().iterator(); iterator.hasNext();) {
				key = iterator.next();
				contact = (ContactInfo) activity.selectedMembers.get(key);
				// The invite object is fetched once per contact inside the loop.
				InviteObject inviteObject = EngineApiDispatcher.getInstance().dispatchInviteSending();
				String inviteText = "";
				String appId = "";
				if (inviteObject != null) {
					appId = inviteObject.getAppId(activity);
					inviteText = inviteObject.getInviteText();
				} else {
					appId = Vellania.GetPartnersID(activity);
				}
				JSONObject friendJSON = new JSONObject();
				try {
					friendJSON.put("fdid", contact.friendId);
					friendJSON.put("text", inviteText);
					friendJSON.put("appid", appId);
					friendsJSONArray.put(friendJSON);
				} catch (JSONException e) {
					EngineLog.redLog(activity.logTag + " - dosendInvite2 error", e.toString());
				}
			}
			ByteArrayBuffer postByteArray = new ByteArrayBuffer(1024);
			byte[] headBytes = Vellania.GetPostHead();
			postByteArray.append(headBytes, 0, headBytes.length);
			byte[] contentBytes = Vellania.GetPostContent("friends", null, friendsJSONArray.toString().getBytes());
			postByteArray.append(contentBytes, 0, contentBytes.length);
			byte[] endBytes = Vellania.GetPostEnd();
			postByteArray.append(endBytes, 0, endBytes.length);

			try {
				String inviteUrl = CommonClass.GetReplaceUrl(ServerConfig.inviteFriend2Url, activity) + path;
				String resultString = CommonClass.bytes2String(
						CommonClass.GetDataFromUrlByPostData(inviteUrl, postByteArray.toByteArray(), Vellania.GetPostContentType()));
				// Success needs a non-null response whose flag field equals success. A null
				// response, any other flag, a missing flag or a request exception all post
				// MSG_INVITE_ERROR.
				if (resultString != null) {
					JSONObject resultJSON = new JSONObject(resultString);
					String result = resultJSON.getString("flag");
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
