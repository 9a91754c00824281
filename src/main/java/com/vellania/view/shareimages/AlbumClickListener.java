/*
 * Handles the album button of the add-image popup: notifies the container's callback, if one is
 * set, then dismisses the shared popup.
 */
package com.vellania.view.shareimages;

import android.view.View;

class AlbumClickListener implements View.OnClickListener{
	
	final ShareImageContainer container;
	
	AlbumClickListener( ShareImageContainer parent ) {
		container = parent;
	}

	@Override
	public void onClick(View v) {
		if( container.mShareImageContainerCallback!=null )
			container.mShareImageContainerCallback.onAlbumRequested();
		container.mPopupWindow.dismiss();
	}
}
