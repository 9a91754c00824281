/*
 * Handles the add-from-album button: it closes the mood image panel if it is open, then opens the
 * album picker while the session holds fewer images than the activity's limit, and otherwise shows
 * an error tip naming that limit.
 */
package com.vellania.sharemodel;

import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

class AddAlbumImageListener implements View.OnClickListener{

	final VellaniaShareActivity activity;
	
	AddAlbumImageListener(VellaniaShareActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		View moodImageLayout = this.activity.findViewById(RR.id.GV_Share_MoodImage);
		if(moodImageLayout.getVisibility() == View.VISIBLE){
			moodImageLayout.setVisibility(View.GONE);
		}
		
		int size = this.activity.shareSession.images.size();
		if(size >= 0 && size < this.activity.imageMaxCount){
			Vellania.OpenAlbum(this.activity, VellaniaShareActivity.pickImageRequest);
		}else{
			// Every '%' in the tip text becomes the limit, so with imageMaxCount 9 and nine images
			// already chosen, 9 appears in its place.
			String fmt = this.activity.getString(
					RR.string.xxxxxx_Selectimage_Tips_ToMax).replace("%", ""+this.activity.imageMaxCount);
			this.activity.ShowTips(CommonClass.TIPS_ERROR, fmt);
		}
	}

}
