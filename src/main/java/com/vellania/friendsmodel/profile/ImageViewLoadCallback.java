/*
 * Shows a loaded image in one fixed ImageView, falling back to the default application icon as
 * background when loading yields no drawable.
 */
package com.vellania.friendsmodel.profile;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

class ImageViewLoadCallback implements AsyncImageLoader.ImageCallback {
    final VellaniaUserInfo profile;
  private final ImageView imageView;

  ImageViewLoadCallback(VellaniaUserInfo profile, ImageView view) {
    this.profile = profile;
    imageView = view;
  }

  @Override
  public void imageLoaded(String url, Drawable draw) {
    // Each branch clears the other slot, so a fallback background and a real image never show
    // together.
    if (draw != null) {
      imageView.setImageDrawable(draw);
      imageView.setBackgroundDrawable(null);
    } else {
      imageView.setImageDrawable(null);
      imageView.setBackgroundResource(RR.drawable.general_default_application_icon);
    }
  }
};
