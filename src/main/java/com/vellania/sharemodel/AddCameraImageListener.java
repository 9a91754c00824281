/*
 * Handles the camera button the same way as the album button: it hides the open mood image panel,
 * starts the camera while below the image limit, and otherwise shows the limit tip.
 */
package com.vellania.sharemodel;

import android.view.View;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;

class AddCameraImageListener implements View.OnClickListener{
	
	final VellaniaShareActivity activity;
	
	AddCameraImageListener(VellaniaShareActivity activity){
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
			// A fresh photo path is stored on the activity before the camera starts, so the path
			// for this capture stays on the activity while the camera request is pending.
			this.activity.photoPath = Vellania.getCameraPhotoPath(this.activity);
			Vellania.OpenCamera(this.activity, this.activity.photoPath, VellaniaShareActivity.cameraRequest);
		}else{
			// Each '%' in the tip is replaced by the limit, so a limit of 9 fills in 9.
			String fmt = this.activity.getString(
					RR.string.xxxxxx_Selectimage_Tips_ToMax).replace("%", ""+this.activity.imageMaxCount);
			this.activity.ShowTips(CommonClass.TIPS_ERROR, fmt);
		}
	}

}
