package com.vellania.friendsmodel.nearby;

import org.json.JSONObject;

class NearbyItem {
    final FriendsNearByList owner;
	String userId;
	long gender;
	String age;
	String autograph;
	int sexCode;
	String avatarKey;
	String name;
	String time;
	JSONObject softwareInfo;
	
	/**
	 * Every field starts unset (null or zero) and is meant to be filled in by the caller after
	 * construction.
	 */
	NearbyItem(FriendsNearByList owner) {
	    this.owner = owner;
		name = null;
		age = null;
		avatarKey = null;
		userId = null;
		autograph = null;
		sexCode = 0;
		gender = 0;
		time = null;
		softwareInfo = null;
	}
}
