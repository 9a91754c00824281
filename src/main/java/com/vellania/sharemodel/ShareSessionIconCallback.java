/*
 * Image-load callback for a session row. It sets the loaded avatar only when the view still
 * carries the requested URL.
 */
package com.vellania.sharemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class ShareSessionIconCallback implements ImageCallback {
	final ShareSessionAdapter owner;
	private final ImageView avatarView;
	
	ShareSessionIconCallback(ShareSessionAdapter adapter, ImageView view) {
		owner = adapter;
		avatarView = view;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// If the URL does not match or the drawable is null, the current image is left as it is,
		// with no placeholder.
		String tagUrl = (String)avatarView.getTag();
		if(tagUrl.equals(imageUrl) && imageDrawable != null) {
			avatarView.setImageDrawable(imageDrawable);
		}
	}
}
