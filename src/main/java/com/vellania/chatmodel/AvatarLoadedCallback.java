/*
 * Refreshes the chat list whenever an avatar image finishes loading, by posting MSG_REFRESH_LIST
 * to the chat view held by the load callback.
 */
package com.vellania.chatmodel;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class AvatarLoadedCallback implements ImageCallback {

	final ChatImageLoadCallback holder;

	AvatarLoadedCallback(ChatImageLoadCallback obj) {
		holder = obj;
	}

	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// The URL and drawable are ignored, so any finished load redraws the whole list.
		holder.chatView.SendEmptyMessage(holder.chatView.MSG_REFRESH_LIST);
	}
}
