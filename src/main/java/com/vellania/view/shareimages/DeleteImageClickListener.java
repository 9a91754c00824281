/*
 * Handles the delete button of the edit-image popup: it reads the ImageEntry tagged on the button,
 * reports its path to the callback, dismisses the popup, drops the entry and redraws the slots.
 */
package com.vellania.view.shareimages;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener{
	
	final ShareImageContainer container;
	
	DeleteImageClickListener( ShareImageContainer parent ) {
		container = parent;
	}

	@Override
	public void onClick(View v) {
		ImageEntry it = (ImageEntry) v.getTag();
		if( container.mShareImageContainerCallback!=null )
			container.mShareImageContainerCallback.onImageRemoved(it.path);
		
		container.mPopupWindow.dismiss();
		container.mImageList.remove(it);
		
		container.updateImageViewList();
	}
	
}
