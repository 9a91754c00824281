/*
 * Completion callback for avatar loads started by RecommendAdapter2.loadAvatar; it writes the
 * loaded image into the ImageView it was created for.
 */
package com.vellania.friendsmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

class AvatarImageCallback2 implements AsyncImageLoader.ImageCallback {
	private final ImageView avatarView;
	final RecommendAdapter2 adapter;
	AvatarImageCallback2(RecommendAdapter2 adapter, ImageView avatarView){
		this.adapter = adapter;
		this.avatarView = avatarView;
	}
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) {
		// A tag that no longer equals imageUrl means the view was bound to another URL after the
		// load began, so the default icon is shown; a null drawable gets the same result.
		String tag = (String) avatarView.getTag();
		if(!tag.equals(imageUrl) || imageDrawable == null){
		  	avatarView.setImageResource(RR.drawable.general_default_head_icon);
		}else{
			avatarView.setImageDrawable(imageDrawable);
		}
	}
}
