/*
 * Starts photo capture or album picking for the chat screen, passing the chat view's own request
 * codes so its result handling can tell the two apart.
 */
package com.vellania.chatmodel;

import com.vellania.engine.Vellania;

class CameraAlbumCallback implements ChatRecordListener {

	final ChatMainView chat;

	CameraAlbumCallback(ChatMainView obj) {
		chat = obj;
	}

	public void onCameraSelected() {
		// The path is stored on the chat view before the camera opens, so the REQUEST_CAMERA
		// result can find the file.
		chat.cameraPhotoPath = Vellania.getCameraPhotoPath(chat);
		Vellania.OpenCamera(chat, chat.cameraPhotoPath, chat.REQUEST_CAMERA);
	}

	public void onAlbumSelected() {
		Vellania.OpenAlbum(chat, chat.REQUEST_PICK_PHOTO);
	}
}
