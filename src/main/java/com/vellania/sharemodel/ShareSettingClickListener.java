/*
 * Click handler that opens ShareInfo2Dynamic in setting mode for the activity's draft, expecting
 * its result under VellaniaShareActivity.friendsSelectRequest.
 */
package com.vellania.sharemodel;

import android.content.Intent;
import android.view.View;

class ShareSettingClickListener implements View.OnClickListener{

	final VellaniaShareActivity activity;
	
	ShareSettingClickListener(VellaniaShareActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View arg0) {
		
		Intent intent = new Intent(activity,ShareInfo2Dynamic.class);
		intent.putExtra("draftsid", activity.draftId);
		// Setting mode makes the picker return a "yes" result rather than start a new share
		// screen.
		intent.putExtra("setting", true);
		activity.startActivityForResult(intent,VellaniaShareActivity.friendsSelectRequest);
	}

}
