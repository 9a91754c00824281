/*
 * Mention button: it clears the session's friend map first, then opens the friend picker for a
 * result under mentionRequest, passing FriendsHelper.codeOne as the viewtype extra.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.view.View;

import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsHelper;

class SelectFriendsListener implements View.OnClickListener{
	
	final VellaniaShareActivity activity;
	
	SelectFriendsListener(VellaniaShareActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		//@朋友
		this.activity.shareSession.friends.clear();
		Intent intent = new Intent(this.activity, VellaniaSelectFriendActivity.class);
		intent.putExtra("viewtype", FriendsHelper.codeOne);
		this.activity.startActivityForResult(intent, VellaniaShareActivity.mentionRequest);
	}

}
