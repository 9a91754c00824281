/*
 * Image callback that matches the loaded URL against a key fixed at construction instead of the
 * view's tag, and applies only non-null drawables.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class KeyedImageCallback implements AsyncImageLoader.ImageCallback {

    /**
     * Because the key never changes, reusing the same ImageView for another URL does not stop this
     * result from being applied.
     */
    private final String key;
    private final ImageView imageView;
	KeyedImageCallback(String key, ImageView imageView) {
        this.key = key;
        this.imageView = imageView;
    }

    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        // Compare tags
        if (!key.equals(imageUrl)) {
            return;
        }

        // Make sure drawable is not empty
        if (imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
