/*
 * Sets a downloaded avatar on a comment row's ImageView only while that view's tag still equals
 * the loaded URL, because getView re-tags recycled rows before older loads finish.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class AvatarImageCallback implements AsyncImageLoader.ImageCallback {

    final CommentAdapter adapter;
    private final ImageView imageView;

    AvatarImageCallback(CommentAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        // Set by CommentAdapter.getView just before loadDrawable; a null drawable is applied as
        // given and clears the avatar.
        String viewTag = (String) imageView.getTag();
        // Compare tags
        if (!imageUrl.equals(viewTag)) {
            return;
        }

        imageView.setImageDrawable(imageDrawable);
    }
}
