/*
 * Reports a camera choice to the footer's image listener when one is set, then always hides the
 * footer's options panel.
 */
package com.vellania.chatmodel;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    CameraClickListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		if(footer.mOnGetImageListener != null){
			footer.mOnGetImageListener.onCameraSelected();
		}
		footer.hideOptionsView();
	}

}
