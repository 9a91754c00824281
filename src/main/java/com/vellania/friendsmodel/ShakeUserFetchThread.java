/*
 * Background thread that downloads the nearby-user list from url, parses it into NearbyFriend
 * objects in shake.shakeResults, and reports the outcome to FriendsShake as a message code. A
 * "success" flag with a non-empty data.list posts MSG_MATCH_FOUND, and a null or empty list posts
 * MSG_NO_MATCH. Any other flag, and any exception while fetching or parsing, posts
 * MSG_HIDE_LOADING.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取附近好友信息的线程
 */
class ShakeUserFetchThread extends Thread{
	final FriendsShake shake;
	private final String url;
	ShakeUserFetchThread(FriendsShake shake, String url){
		super();
		this.shake = shake;
		this.url = url;
	}
	@Override
	public void run() {
		super.run();
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			String result = CommonClass.bytes2String(data);
			JSONObject jo = new JSONObject(result);
			// A missing flag throws and is handled as a load failure; any flag other than
			// "success" just hides the loading indicator.
			String flag = jo.getString("flag");
			if(flag.equals("success")){
				// A null data object is passed on to CommonClass.getJSONArray, and the null check
				// on the array below treats a missing array as "no match".
				JSONObject dataJo = jo.isNull("data") ? null : jo.getJSONObject("data");
				JSONArray array = CommonClass.getJSONArray(dataJo, "list");
				if(array != null && array.length() > 0){
					// Earlier results are cleared only when the new list has entries, so an empty
					// response leaves the previous results in place.
					shake.shakeResults.clear();
					int count = array.length();
					for(int i = 0;i < count;++i){
						// Null array entries are skipped, so shakeResults can hold fewer items
						// than the array length.
						if(!array.isNull(i)){
							JSONObject friendJo = array.getJSONObject(i);
							NearbyFriend friend = new NearbyFriend(shake);
							friend.partnerId = CommonClass.getJsonString(friendJo, "fdid");
							friend.name = CommonClass.getJsonString(friendJo, "name");
							friend.sex = CommonClass.getJSONInt(friendJo, "sex");
							friend.signature = CommonClass.getJsonString(friendJo, "signature");
							// The server's distance field is stored in location.
							friend.location = CommonClass.getJsonString(friendJo, "distance");
							shake.shakeResults.add(friend);
						}
					}
					// MSG_MATCH_FOUND is posted even if every entry was null and shakeResults
					// ended up empty.
					shake.SendEmptyMessage(shake.MSG_MATCH_FOUND); //找到附近用户
				}else{
					shake.SendEmptyMessage(shake.MSG_NO_MATCH); //没有找到附近用户
				}
			}else{
				shake.SendEmptyMessage(shake.MSG_HIDE_LOADING);
			}
		} catch (Exception e) {
			shake.SendEmptyMessage(shake.MSG_HIDE_LOADING);
			e.printStackTrace();
		}
	}
}
