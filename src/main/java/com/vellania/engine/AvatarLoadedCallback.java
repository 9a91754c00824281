/*
 * When an asynchronous image load completes, asks the message center to refresh by posting
 * msgNotifyChanged; the URL and drawable are not used.
 */
package com.vellania.engine;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader;

class AvatarLoadedCallback implements AsyncImageLoader.ImageCallback {

	final VellaniaMessageCenter messageCenter;

	AvatarLoadedCallback(VellaniaMessageCenter messagecenter) {
		this.messageCenter = messagecenter;
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable drawable) {
		this.messageCenter
				.SendEmptyMessage(this.messageCenter.msgNotifyChanged);
	}
}
