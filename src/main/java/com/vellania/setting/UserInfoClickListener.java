/*
 * Opens the current user's own profile page when the personal info row of the settings screen is
 * clicked. It passes the stored account's fdid with the myhomepage extra set to true, and starts
 * the activity from the clicked view's context.
 */
package com.vellania.setting;

import android.content.Intent;
import android.view.View;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;

class UserInfoClickListener implements View.OnClickListener {

	final VellaniaSetting setting;
	
	UserInfoClickListener(VellaniaSetting setting){
		this.setting = setting;
	}
	
	@Override
	public void onClick(View arg0) {
		
		AccountInfo info = AccountInfoStorage.getInstance(arg0.getContext()).loadAccount();
		
		Intent intent = new Intent(arg0.getContext(), VellaniaUserInfo.class);
		intent.putExtra("myhomepage", true);
		intent.putExtra("fdid", info.fdid);
		arg0.getContext().startActivity(intent);
		
	}

}
