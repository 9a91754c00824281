/*
 * Plain data holder for one nearby user, tied to the list that created it. The constructor sets
 * every field to null or zero.
 */
package com.vellania.friendsmodel.nearby;

import org.json.JSONObject;

class NearbyItem {
    final FriendsNearByList owner;
	String signature;
	long time;
	String id;
	String autograph;
	int sexCode;
	String name;
	String fdid;
	String distance;
	JSONObject softwareInfo;
	
	NearbyItem(FriendsNearByList owner) {
	    this.owner = owner;
		fdid = null;
		id = null;
		name = null;
		signature = null;
		autograph = null;
		sexCode = 0;
		time = 0;
		distance = null;
		softwareInfo = null;
	}
}
