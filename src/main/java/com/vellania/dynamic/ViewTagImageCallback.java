/*
 * Callback used by RichTextUtil.loadImage. It applies a non-null drawable only while the view's
 * tag still equals the loaded URL, so a view re-tagged for another image ignores the older result.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class ViewTagImageCallback implements AsyncImageLoader.ImageCallback {

    private final ImageView view;

	ViewTagImageCallback(ImageView view) {
        this.view = view;
    }

    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        String viewTag = (String) view.getTag();
        // Compare tags
        if (!viewTag.equals(imageUrl)) {
            return;
        }

        // Make sure drawable is not empty
        if (imageDrawable != null) {
            view.setImageDrawable(imageDrawable);

        }
    }
}
