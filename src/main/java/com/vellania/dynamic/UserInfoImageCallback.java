/*
 * Image callback for the user info screen. It applies a loaded drawable only when the drawable is
 * non-null and its URL equals the view's current tag; a null tag rejects every result.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class UserInfoImageCallback implements AsyncImageLoader.ImageCallback {

    private final ImageView imageView;
    final DynamicUserInfo info;

    UserInfoImageCallback(DynamicUserInfo info, ImageView imageView) {
        this.info = info;
        this.imageView = imageView;
    }

    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        String viewTag = (String) imageView.getTag();
        // Compare tags
        if (viewTag == null || !viewTag.equals(imageUrl)) {
            return;
        }

        // Make sure drawable is not empty
        if (imageDrawable != null) {

            imageView.setImageDrawable(imageDrawable);
        }
    }
}
