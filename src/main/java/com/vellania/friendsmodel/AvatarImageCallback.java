/*
 * Receives an avatar that finished loading in the background and applies it only if the avatar
 * view still belongs to the user the image was requested for.
 */
package com.vellania.friendsmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

class AvatarImageCallback implements AsyncImageLoader.ImageCallback {
	final ContactCursorAdapter adapter;
	private final ImageView avatarView;

	AvatarImageCallback(ContactCursorAdapter adapter, ImageView avatarView) {
		this.adapter = adapter;
		this.avatarView = avatarView;
	}

	@Override
	public void imageLoaded(String imgUrl, Drawable drawable) {
		String currentUserId = (String) avatarView.getTag();
		String currentUrl = Vellania.getFriendsAvatar(currentUserId,
				Vellania.GetPartnersID(this.adapter.activity));
		// A different URL means the recycled view now shows another user, so the late result is
		// dropped; a null drawable shows the default head icon instead.
		if ((currentUrl != null) && (currentUrl.equals(imgUrl))) {
			if (drawable != null) {
				avatarView.setImageDrawable(drawable);
				avatarView.setBackgroundDrawable(null);
			} else {
				avatarView.setImageDrawable(null);
				avatarView.setBackgroundResource(RR.drawable.general_default_head_icon);
			}
		}
	}
}
