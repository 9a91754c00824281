package com.vellania.view;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

/**
 * 程序ICON下载回调类
 */
class PlayingIconCallback implements AsyncImageLoader.ImageCallback {
	private final PlayingListItemView itemView;
	
	private final String url;
	
	private final String appKey;

	/**
	 * 构造
	 *
	 */
	PlayingIconCallback(PlayingListItemView playingListItemView, String url) {
		itemView = playingListItemView;
		this.url = url;
		appKey = playingListItemView.getAppKey();
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable drawable) {
		// Compares against the URL this callback was created with and the app the view now shows,
		// so a late result does not overwrite a reused row.
		if (url != null && url.equals(imageUrl) && appKey.equals(itemView.getAppKey())) {
			if (drawable != null) {
				itemView.avatarImage.setImageDrawable(drawable);
				itemView.avatarImage.setBackgroundDrawable(null);
			}else {
				// A failed load falls back to the default application icon.
				itemView.avatarImage.setImageDrawable(null);
				itemView.avatarImage.setBackgroundResource(RR.drawable.general_default_application_icon);
			}
		}
	}
}
