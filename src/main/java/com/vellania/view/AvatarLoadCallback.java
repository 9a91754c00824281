/*
 * Receives an asynchronously loaded avatar and puts it into one ImageView. It does so only when
 * the view's tag still holds the same URL and the drawable is non-null, so a result for a URL the
 * view no longer shows is dropped.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

/**
 * 好友头像下载回调类
 */
class AvatarLoadCallback implements AsyncImageLoader.ImageCallback {
	private final GuestFindFriendsView guestView;
	
	/**
	 * 图片视图
	 */
	private final ImageView avatarView;

	/**
	 * 构造
	 *
	 */
	AvatarLoadCallback(GuestFindFriendsView guestFindFriendsView, ImageView imageView) {
		guestView = guestFindFriendsView;
		avatarView = imageView;
	}

	@Override
	public void imageLoaded(String imageUrl, Drawable drawable) {
		if (imageUrl == null) return;
		
		String imgUrl = (String) avatarView.getTag();
		if (imageUrl.equals(imgUrl) && drawable != null) {
			avatarView.setImageDrawable(drawable);
		}
	}
}
