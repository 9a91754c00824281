package com.vellania.chatmodel;

/**
 * Receives the camera or album choice from the chat footer's options panel.
 */
public interface ChatRecordListener {
	void onCameraSelected();
	void onAlbumSelected();
}
