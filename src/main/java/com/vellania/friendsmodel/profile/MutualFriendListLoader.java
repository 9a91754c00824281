/*
 * Fetches the mutual friends of view.fdid on a background thread and refills view.mutualFriends.
 * It sends a loading message first, then a loaded message when the flag is "success" and an empty
 * message on any other outcome.
 */
package com.vellania.friendsmodel.profile;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class MutualFriendListLoader extends Thread
{
	final MutualfriendListView view;
	MutualFriendListLoader(MutualfriendListView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		super.run();
		boolean suc = false;
		view.SendEmptyMessage(view.MSG_LOADING);

		try
		{
			String url = ServerConfig.commonFriendsUrl + "&fdid=" + view.fdid;
			url = CommonClass.GetReplaceUrl(url, view);
			byte[] bData = CommonClass.GetDataFromUrl(url);
			String resp = CommonClass.bytes2String(bData);
			if (resp != null)
			{
				String fd;
				String nick;
				StringPair pair;
				JSONObject jo = new JSONObject(resp);
				String flag = CommonClass.getJsonString(jo, "flag");
				if (flag != null && flag.equals("success"))
				{
					jo = CommonClass.getJSONObject(jo, "data");
					JSONArray ja = CommonClass.getJSONArray(jo, "list");
					// The list is only cleared once the flag is "success", so a failed request
					// keeps the old entries. A parse error partway through the loop leaves a
					// partial list and sends the empty message.
					this.view.mutualFriends.clear();
					// A missing list still counts as success, with an empty result.
					for (int i = 0; ja != null && i < ja.length(); i++)
					{
						jo = ja.getJSONObject(i);
						fd = CommonClass.getJsonString(jo, "fdid");
						nick = CommonClass.getJsonString(jo, "name");
						pair = new StringPair();
						pair.value = fd;
						pair.key = nick;

						this.view.mutualFriends.add(pair);
					}
					suc = true;
				}
			}
		} catch (Exception e)
		{
		}

		if (suc)
		{
			view.SendEmptyMessage(view.MSG_LOADED);
		}
		else
		{
			view.SendEmptyMessage(view.MSG_EMPTY);
		}
	}
};
