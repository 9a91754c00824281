/*
 * Applies an avatar loaded for a SearchNetListItemView only when the view's avatar tag still
 * equals the loaded URL and a drawable arrived, so a recycled row keeps its newer picture.
 */
package com.vellania.view;

import android.graphics.drawable.Drawable;

import com.vellania.cache.AsyncImageLoader;

class AvatarLoadCallback2 implements AsyncImageLoader.ImageCallback
{
    final SearchNetListItemView owner;

    AvatarLoadCallback2(SearchNetListItemView owner)
    {
        this.owner = owner;
    }

    public void imageLoaded(String url, Drawable drawable)
    {
        String imagetag = (String)owner.avatarView.getTag();
        if(imagetag != null && imagetag.equals(url) && drawable != null)
        {
            owner.avatarView.setImageDrawable(drawable);
        }
    }
}
