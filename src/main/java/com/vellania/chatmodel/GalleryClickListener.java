/*
 * Reports an album choice to the footer's image listener, if one is set, then always hides the
 * footer's options panel.
 */
package com.vellania.chatmodel;

import android.view.View;

class GalleryClickListener implements View.OnClickListener {
    GalleryClickListener(ChatFooter footer) { this.footer = footer; }
    
    final ChatFooter footer;

    @Override
	public void onClick(View v) {
		if(footer.mOnGetImageListener != null){
			footer.mOnGetImageListener.onAlbumSelected();
		}
		footer.hideOptionsView();
	}

}
