/*
 * Sends one add-friend request on its own thread and maps the server's "flag" reply to a listener
 * callback. When the flag is "success" and the reply has a non-empty fdid and name, it also stores
 * the friend, creates or reuses a chat session and dispatches the new friend before calling
 * onAdded. A missing reply, an unknown flag or any exception ends in onError.
 */
package com.vellania.friendsmodel;

import android.content.Context;

import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.forum.event.FriendDispatcher;

import org.json.JSONObject;

class AddFriendThread extends Thread {
	private final String url;
	private final Context context;
	private final ChattingSessionStorage chatManager;
	private final AddFriendCallback2 listener;
	
	AddFriendThread(String u, Context c, ChattingSessionStorage manager, AddFriendCallback2 cb) {
		url = u;
		context = c;
		chatManager = manager;
		listener = cb;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			byte[] result = CommonClass.GetDataFromUrl(url);
			if (result != null) {
				String jsonString = CommonClass.bytes2String(result);
				JSONObject jsonObj = new JSONObject(jsonString);
				if (jsonObj.getString("flag").equals("success")) {
					JSONObject dataObj = CommonClass.getJSONObject(jsonObj, "data");
					String fdid = CommonClass.getJsonString(dataObj, "fdid");
					String rname = CommonClass.getJsonString(dataObj, "name");
					// The local add and the dispatch run only when both fdid and name are
					// non-empty, but onAdded is still called when they are not.
					if (fdid != null && rname != null && fdid.length() > 0 && rname.length() > 0) {
						VellaniaDataParser.addFriend(context, dataObj);
						
						// The session is fetched or created before the dispatch so that the
						// dispatched event carries its id.
						long sessionId = chatManager.getOrCreateSessionId(fdid, rname);
						FriendDispatcher.getInstance().dispatchAddFriendNotNeedVerify(sessionId, fdid, rname);
					}
					
					if (listener != null) {
						listener.onAdded();
					}
				} else if (jsonObj.getString("flag").equals("friendneedrequest")) {
					//need request
					if (listener != null) {
						listener.onNeedRequest();	
					}
				} else if ( jsonObj.getString("flag").equals("addfralready")) {
					if (listener != null) {
						listener.onAlreadyAdded();
					}
				} else {
					if (listener != null) {
						listener.onError();
					}
				}
			}
			else {
				//error, no data
				if (listener != null) {
					listener.onError();
				}
			}
		}
		catch (Exception e){
			//error
			if (listener != null) {
				// Any failure, including a missing "flag" key, reports onError before the trace is
				// printed; a listener callback that throws also ends up here.
				listener.onError();	
			}
			e.printStackTrace();
		}
		
		return;
	}
}
