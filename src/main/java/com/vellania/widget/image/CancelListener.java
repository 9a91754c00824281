/*
 * When its dialog is cancelled, sets the album activity's cancelled flag and then calls the
 * activity's Exit.
 */
package com.vellania.widget.image;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {

	final ShowAlbumView owner;
	
	CancelListener(ShowAlbumView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.cancelled = true;
		owner.Exit();
	}

}
