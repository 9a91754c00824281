/*
 * Handles the choice from the avatar source dialog: item 0 opens the album, item 1 opens the
 * camera, and any other index does nothing. Results return to the owner under REQ_GALLERY or
 * REQ_CAMERA.
 */
package com.vellania.circlemodel;

import android.content.DialogInterface;

import com.vellania.engine.Vellania;

class AvatarPickerListener implements DialogInterface.OnClickListener {

	final CircleSettingView owner;

	AvatarPickerListener(CircleSettingView container) {
		owner = container;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Vellania.OpenAlbum(owner, owner.REQ_GALLERY);
		} else if (which == 1) {
			// The path is stored on CircleSettingView before the camera opens, and the same path
			// is passed to it as the photo's destination.
			CircleSettingView.cameraPhotoPath = Vellania.getCameraPhotoPath(owner);
			Vellania.OpenCamera(owner, CircleSettingView.cameraPhotoPath, owner.REQ_CAMERA);
		}
	}

}
