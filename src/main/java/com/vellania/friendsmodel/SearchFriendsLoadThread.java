/*
 * Runs one friend search on its own thread, fills the owner's shared searchResults list, then
 * sends MSG_SEARCH_DONE; any failure sends MSG_SEARCH_FAIL instead. The list is written from this
 * thread and is complete only once the done message has been sent.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchFriendsLoadThread extends Thread {
	final SearchFriends owner;
	private final String url;
	
	SearchFriendsLoadThread(SearchFriends p, String url) {
		owner = p;
		this.url = url;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			byte[] rtn = CommonClass.GetDataFromUrl(url);
			if (rtn != null) {
				String json = CommonClass.bytes2String(rtn);
				JSONObject obj = new JSONObject(json);
				if (obj.getString("flag").equals("success")) {
					JSONObject data = obj.isNull("data")? null : obj.getJSONObject("data");
					JSONArray list = CommonClass.getJSONArray(data, "list");
					// The list is cleared only on success, so a failed search leaves the previous
					// results in place. A missing or empty list yields no results.
					owner.searchResults.clear();
					for (int i=0; list != null && i < list.length(); i++) {
						if (!list.isNull(i)) {
							JSONObject item = list.getJSONObject(i);
							FriendSearchItem fsi = new FriendSearchItem();
							fsi.friendId = CommonClass.getJsonString(item, "friendid");
							fsi.label = CommonClass.getJsonString(item, "label");
							fsi.name = CommonClass.getJsonString(item, "name");
							
							owner.searchResults.add(fsi);
						}
					}
					
					// Sent after the loop, so the list is complete when the owner handles the
					// message.
					owner.SendEmptyMessage(owner.MSG_SEARCH_DONE);
				}
				else {
					owner.SendEmptyMessage(owner.MSG_SEARCH_FAIL);
				}
			}
			else {
				owner.SendEmptyMessage(owner.MSG_SEARCH_FAIL);
			}
		} catch (Exception e) {
			owner.SendEmptyMessage(owner.MSG_SEARCH_FAIL);
			e.printStackTrace();
		}
	}
}
