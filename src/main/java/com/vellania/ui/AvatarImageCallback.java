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
    // A missing tag shows the default head; a mismatched tag means the row was rebound, so the result is ignored.
    if (avatarTag != null && avatarUrl.equals (avatarTag)) {
      imageView.setImageDrawable (imageDrawable);
    } else if (avatarTag == null) {
      imageView.setImageResource (RR.drawable.general_default_head_icon);
    }
  }
}
