/*
 * Click handler that hides the mood image panel when it is showing and does nothing otherwise; the
 * add-image buttons run the same step first.
 */
package com.vellania.sharemodel;

import android.view.View;

import com.vellania.common.RR;

class HideMoodImageClickListener implements View.OnClickListener{

	final VellaniaShareActivity activity;
	
	HideMoodImageClickListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		View moodImageLayout = this.activity.findViewById(RR.id.GV_Share_MoodImage);
		if(moodImageLayout.getVisibility() == View.VISIBLE){
			moodImageLayout.setVisibility(View.GONE);
		}
	}

}
