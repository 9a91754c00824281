/*
 * Applies an asynchronously loaded avatar to one row of the avatar grid, but only while that row
 * still asks for the same URL.
 */
package com.vellania.friendsmodel.profile;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellania.cache.AsyncImageLoader;

class AvatarImageCallback implements AsyncImageLoader.ImageCallback {
    final ProfileAvatarAdapter adapter;

  private final AvatarViewHolder holder;

  AvatarImageCallback(ProfileAvatarAdapter adapter,
      AvatarViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void imageLoaded(String url, Drawable drawable) {
    // The image view's tag holds the URL the row currently wants; a recycled row may have been
    // re-tagged, or tagged null for the add cell, so a mismatch drops the late image instead of
    // drawing it into the wrong cell.
    String stag = (String) holder.avatarView.getTag();
    if (drawable != null) {
      if (stag != null) {
        if (url.equals(stag)) {
          // change imageView information
          holder.progressBar.setVisibility(View.GONE);
          holder.avatarView.setImageDrawable(drawable);
          // Clears the default head icon that getView set as background while the download was
          // pending.
          holder.avatarView.setBackgroundDrawable(null);
        }
      }
    }
  }
}
