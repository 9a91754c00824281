/*
 * Applies an asynchronously loaded avatar to an ImageView only when the avatar URL looked up from
 * the view's current tag equals the loaded URL. This means a view that was reused for another
 * friend meanwhile is left alone. A null drawable resets the view to the default head icon.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

class FriendAvatarCallback implements AsyncImageLoader.ImageCallback {

	final FriendListAdapter holder;
	private final ImageView avatarView;

	FriendAvatarCallback(FriendListAdapter f, ImageView view) {
		holder = f;
		avatarView = view;
	}

	public void imageLoaded(String url, Drawable bitmap) {
		String avatar_str = Vellania.getFriendsAvatar(
				(String) avatarView.getTag(),
				Vellania.GetPartnersID(holder.owner.viewContext));
		if (avatar_str != null) {
			if (avatar_str.equals(url)) {
				if (bitmap != null) {
					avatarView.setImageDrawable(bitmap);
					avatarView.setBackgroundDrawable(null);
				} else {
					avatarView.setImageDrawable(null);
					avatarView
							.setBackgroundResource(RR.drawable.general_default_head_icon);
				}

			}
		}

	}
}
