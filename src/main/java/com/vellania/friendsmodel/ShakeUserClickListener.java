/*
 * Handles taps on a shake result view tagged with a NearbyFriend. If shake.needCallback is set, it
 * sends the friend's partnerId as userkey, with the name and avatar URL, as a JSON string through
 * dispatchNearbyUserSelected; otherwise it opens the friend info view.
 */
package com.vellania.friendsmodel;

import android.view.View;

import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.Vellania;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeUserClickListener implements View.OnClickListener {
	final FriendsShake shake;
	
	ShakeUserClickListener(FriendsShake shake){
		this.shake = shake;
	}
	@Override
	public void onClick(View v) {
		NearbyFriend friend = (NearbyFriend) v.getTag();
		// A view with no NearbyFriend tag does nothing.
		if(friend != null){
			if(shake.needCallback){
				try {
					JSONObject jo = new JSONObject();
					String userKey = Vellania.GetPartnersID(shake);
					String headUrl = Vellania.getFriendsAvatar(friend.partnerId, userKey);
					jo.put("userkey", friend.partnerId);
					jo.put("name", friend.name);
					jo.put("headimageurl",headUrl);
					EngineApiDispatcher.getInstance().dispatchNearbyUserSelected(jo.toString());
				} catch (JSONException e) {
					// If building the JSON fails, the stack trace is printed and nothing is
					// dispatched.
					e.printStackTrace();
				}
			}else{
				Vellania.ShowFriendInfoView(shake, friend.partnerId, null);
			}
		}
	}

}
