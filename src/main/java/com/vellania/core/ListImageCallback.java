/*
 * Async image callback for one ImageView in the chat-room user list, which sets the loaded
 * drawable only when the load produced one.
 */
package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class ListImageCallback implements AsyncImageLoader.ImageCallback
{
    private final ImageView imageView;

    final VellaniaChattingRoomUserList userList;

    ListImageCallback(VellaniaChattingRoomUserList userList, ImageView imageView)
    {
        this.userList = userList;
        this.imageView = imageView;
    }

    @Override
    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        // The view's tag must be a non-null String; if it now holds a different URL, the late
        // image is dropped so the view keeps its current picture.
        if (((String)imageView.getTag()).equals(imageUrl) && imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }
}
