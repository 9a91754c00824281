/*
 * On click, reads the last and history game entries from the clicked view's JSON tag, notifies
 * app-status listeners, then reports the selection with the friend's fdid and name.
 */
package com.vellania.friendsmodel.profile;

import android.view.View;

import com.vellania.core.CommonClass;
import com.vellania.engine.AppStatusListenerManager;
import com.vellania.engine.api.VellaniaApiDoNotify;

import org.json.JSONArray;
import org.json.JSONObject;

class GameInfoClickListener implements View.OnClickListener
{
	final VellaniaUserInfo owner;
	GameInfoClickListener(VellaniaUserInfo owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		JSONObject last = null;
		JSONArray history = null;
		Object tag = v.getTag();
		// A missing or non-JSON tag still sends both notifications, with null last and history.
		if (tag != null && (tag instanceof JSONObject))
		{
			JSONObject jo = (JSONObject)tag;
			last = CommonClass.getJSONObject(jo, "last");
			history = CommonClass.getJSONArray(jo, "history");
		}
		AppStatusListenerManager.getInstance().notifyStatusChanged();
		VellaniaApiDoNotify.FD_DidSelectedUserGameInfoNotification(this.owner.fdid, this.owner.name, last, history);
	}
};
