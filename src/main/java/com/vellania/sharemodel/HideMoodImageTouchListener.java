/*
 * Touch handler that hides the mood image panel on the finger-down of each touch, but only when
 * the panel is showing.
 */
package com.vellania.sharemodel;

import android.view.MotionEvent;
import android.view.View;

import com.vellania.common.RR;

class HideMoodImageTouchListener implements View.OnTouchListener{

	final VellaniaShareActivity activity;
	
	HideMoodImageTouchListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			View moodImageLayout = this.activity.findViewById(RR.id.GV_Share_MoodImage);
			if(moodImageLayout.getVisibility() == View.VISIBLE){
				moodImageLayout.setVisibility(View.GONE);
			}
		}
		
		// Returning false leaves the event unconsumed, so the touched view still handles it as
		// usual, for example by placing the cursor.
		return false;
	}

}
