/*
 * Receives success or failure of a "may know" load; LoadMayKnowThread passes null as the data.
 */
package com.vellania.friendsmodel;

import org.json.JSONArray;

public interface MayKnowCallback {
	void onSuccess(JSONArray data);
	void onFailure();
}
