package com.vellania.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

/**
 * Applies a loaded avatar only if the image view still expects that URL.
 */
class AvatarImageCallback implements AsyncImageLoader.ImageCallback {

  final FriendsExpandableAdapter adapter;
  private final ImageView imageView;

  AvatarImageCallback (FriendsExpandableAdapter adapter, ImageView imageView) {
    this.adapter = adapter;
    this.imageView = imageView;
  }

  @Override
  public void imageLoaded (String avatarUrl, Drawable imageDrawable) {
    String avatarTag = (String)imageView.getTag ();
    // A mismatched or missing tag means the row was rebound, so the default head is shown instead.
    if (avatarTag != null && avatarUrl.equals (avatarTag)) {
      imageView.setImageDrawable (imageDrawable);
    } else {
      imageView.setImageResource (RR.drawable.general_default_head_icon);
    }
  }
}
