/*
 * Turns the friends-list result into RecommendFriend objects for GuestFindFriendsView, then
 * refreshes its adapter, horizontal row and layout. A result that is not a JSONArray builds
 * nothing, and recommendedFriends keeps its previous value. On every onSuccess path the empty view
 * is registered and the spinner hidden; onFailure does only those two steps.
 */
package com.vellania.view;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;
import com.vellania.friendsmodel.friendscenter.FriendsListCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendFriendsCallback implements FriendsListCallback {
	private final GuestFindFriendsView guestView;

	RecommendFriendsCallback(GuestFindFriendsView guestFindFriendsView) {
		guestView = guestFindFriendsView;
	}

	@Override
	public void onSuccess(Object result) {
		if(result == null || !(result instanceof JSONArray)) {
			//首先确保是对的对象
		}
		else {
			JSONArray friends_json_array = (JSONArray) result;
			guestView.recommendedFriends = new ArrayList<RecommendFriend>();
			
			//载入所有的好友推荐
			for (int i = 0; i < friends_json_array.length(); i++) {
				// Null entries are skipped, and a malformed one is logged and skipped, so three
				// entries with one null give two friends.
				if (!friends_json_array.isNull(i)) {
					try {
						JSONObject friend = friends_json_array.getJSONObject(i);
						RecommendFriend recommendFriend = new RecommendFriend(guestView);
						recommendFriend.name = CommonClass.getJsonString(friend, "name");
						recommendFriend.fdid = CommonClass.getJsonString(friend, "fdid");
						guestView.recommendedFriends.add(recommendFriend);
					}catch(JSONException e) {
						EngineLog.redLog(guestView.logTag, e.toString());
					}
				}
			}
			
			guestView.recommendAdapter.setItems(guestView.recommendedFriends);
			
			//填充好友的显示数据
			guestView.fillRecommendFriends();
		}
		
		guestView.showEmptyView();
		
		guestView.hideLoading2();
		
		// Reapplies the portrait or landscape choice, which overrides the grid visibility that
		// fillRecommendFriends set for an empty list.
		guestView.initViews();
	}

	@Override
	public void onFailure() {
		guestView.showEmptyView();
		guestView.hideLoading2();
	}
}
