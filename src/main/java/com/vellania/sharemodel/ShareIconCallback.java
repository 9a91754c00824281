/*
 * Image-load callback for a share-target row. It shows the loaded avatar only if the ImageView
 * still belongs to the requested URL, and otherwise shows the default icon.
 */
package com.vellania.sharemodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;
import com.vellania.common.RR;

class ShareIconCallback implements ImageCallback {
	final ShareTargetAdapter owner;
	private final ImageView avatarView;
	
	ShareIconCallback(ShareTargetAdapter adapter, ImageView view) {
		owner = adapter;
		avatarView = view;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// getView tags the ImageView with its current URL. A recycled view may have been retagged
		// for another row by the time loading ends, so a mismatch or a null drawable falls back to
		// the default icon.
		String tagUrl = (String)avatarView.getTag();
		if(tagUrl.equals(imageUrl) && imageDrawable != null) {
			avatarView.setImageDrawable(imageDrawable);
		} else {
			avatarView.setImageResource(RR.drawable.newspage_circle_information_icon);
		}
	}
}
