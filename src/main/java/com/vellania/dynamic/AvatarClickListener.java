/*
 * Opens a profile when a feed item's avatar is tapped, reading the owning DynamicItemView's
 * userInfoUrl and friendId at tap time.
 */
package com.vellania.dynamic;

import android.content.Intent;
import android.view.View;

import com.vellania.engine.Vellania;

class AvatarClickListener implements View.OnClickListener {
	
	final DynamicItemView owner;

	AvatarClickListener(DynamicItemView owner) {
		
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// A non-empty profile URL wins over friendId; when both are null or empty the tap does
		// nothing.
		if (owner.userInfoUrl != null && owner.userInfoUrl.length() > 0) {
			Intent intent = new Intent(owner.getContext(), DynamicUserInfo.class);
			
			intent.putExtra("userinfourl", owner.userInfoUrl);
			owner.getContext().startActivity(intent);
		} else if (owner.friendId != null && owner.friendId.length() > 0) {
			Vellania.ShowFriendInfoView(owner.getContext(), owner.friendId, null);
		}
	}
}
