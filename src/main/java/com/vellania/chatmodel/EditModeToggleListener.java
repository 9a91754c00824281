/*
 * Closes the footer's mood and options panels, then flips between two edit modes. SOURCE_CAMERA
 * becomes SOURCE_ALBUM, and any other mode becomes SOURCE_CAMERA.
 */
package com.vellania.chatmodel;

import android.view.View;

class EditModeToggleListener implements View.OnClickListener {
    EditModeToggleListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		footer.HideMoodView();
		footer.hideOptionsView();
		int newMode = footer.mCurrentEditMode == ChatImageHelper.SOURCE_CAMERA ? ChatImageHelper.SOURCE_ALBUM : ChatImageHelper.SOURCE_CAMERA;
		footer.setEditMode(newMode);
	}

}
