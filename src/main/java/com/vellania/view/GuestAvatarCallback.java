/*
 * Delivers an avatar to one grid cell's ImageView, setting it only when the cell's tag still
 * equals the loaded URL and the drawable is non-null; a null URL is never applied.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class GuestAvatarCallback implements ImageCallback
{
    private final ImageView imageView;
    final FindFriendsGuestAdapter owner;

    GuestAvatarCallback(FindFriendsGuestAdapter owner, ImageView imageView)
    {
        this.owner = owner;
        this.imageView = imageView;
    }

    public void imageLoaded(String url, Drawable d)
    {
        String imagetag = (String)imageView.getTag();
        if(url != null && url.equals(imagetag) && d != null)
        {
            imageView.setImageDrawable(d);
        }
    }
}
