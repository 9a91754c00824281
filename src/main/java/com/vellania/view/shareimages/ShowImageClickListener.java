/*
 * Handles the show button of the edit-image popup: it passes the tapped slot's index, fixed when
 * the popup was built, to the callback, then dismisses the popup.
 */
package com.vellania.view.shareimages;

import android.view.View;

class ShowImageClickListener implements View.OnClickListener{
	
	final ShareImageContainer container;
	private final int index;
	
	ShowImageClickListener( ShareImageContainer parent, int imageIndex ) {
		container = parent;
		index = imageIndex;
	}

	@Override
	public void onClick(View v) {
		if( container.mShareImageContainerCallback!=null )
			container.mShareImageContainerCallback.onImageShown(index);
		container.mPopupWindow.dismiss();
	}
}
