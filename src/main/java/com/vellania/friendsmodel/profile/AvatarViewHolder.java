/*
 * Groups the avatar image, thumbnail image and progress bar of one item with the adapter passed
 * in.
 */
package com.vellania.friendsmodel.profile;

import android.widget.ImageView;
import android.widget.ProgressBar;

class AvatarViewHolder
{
	public ImageView avatarView;
	public ImageView thumbView;
	public ProgressBar progressBar;

	final ProfileAvatarAdapter owner;
	AvatarViewHolder(ProfileAvatarAdapter owner)
	{
		this.owner = owner;
	}
}
