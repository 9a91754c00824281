/*
 * Relays background status codes to the album activity. For code 0x02 it first copies both byte
 * counts out of the message's Bundle into the activity, then forwards every code to
 * SendEmptyMessage.
 */
package com.vellania.widget.image;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler  {
	
	final ShowAlbumView owner;
	
	DownloadHandler(ShowAlbumView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
		if (message.what == 0x02) {
			Bundle data = (Bundle) message.obj;
			owner.totalBytes = data.getFloat("mFileSize");
			owner.downloadedBytes = data.getFloat("mHaveDownLoadSize");
		}
		owner.SendEmptyMessage(message.what);

	}

}
