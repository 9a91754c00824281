/*
 * Host callback registered by registerShowUserProfileNotify; it receives a user's game info and
 * achievement list as JSON.
 */
package com.vellania.engine.api;

import org.json.JSONArray;
import org.json.JSONObject;

public interface VellaniaApiShowGameProfile {
	public void FD_DidSelectedUserGameInfoNotification(String userId,
			String gameId, JSONObject gameXP, JSONArray achivements);
}
