/*
 * Reacts to the share-to-friends switch only when targets can be picked and toSend is 1; the
 * target panel is shown only if the switch is checked and ServerConfig.useHttps is set.
 */
package com.vellania.sharemodel;

import android.view.View;
import android.widget.CompoundButton;

import com.vellania.common.RR;
import com.vellania.engine.ServerConfig;

class ShareToFriendsListener implements CompoundButton.OnCheckedChangeListener{

	final VellaniaShareActivity activity;
	
	ShareToFriendsListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(this.activity.shareType != ShareType.NO_TARGET_SELECTION && this.activity.toSend==1){
			this.activity.targetLayout.setVisibility(isChecked && ServerConfig.useHttps ? View.VISIBLE : View.GONE);
			
			// The panel's new visibility picks the branch: when visible, target info is loaded;
			// when hidden, targetNames is reset to the default text and shareTargetParams is
			// cleared. For example, checked with useHttps false hides the panel and takes the
			// reset path.
			if(this.activity.targetLayout.getVisibility() == View.VISIBLE){
				this.activity.loadTargetInfo();
			}else{
				this.activity.targetNames = this.activity.getString(RR.string.share_2_friendoufriends);
				this.activity.shareTargetParams = null;
			}
		}
	}

}
