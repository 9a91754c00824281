package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellania.cache.AsyncImageLoader;

/**
 * Hides the spinner and sets the image on the holder it was created for, only if the holder's view
 * still wants that url; a recycled holder that by then shows another position keeps its state.
 */
class AvatarImageCallback implements AsyncImageLoader.ImageCallback
{
	final AvatarAdapter adapter;
	
    private final AvatarViewHolder holder;

    AvatarImageCallback(AvatarAdapter adapter, AvatarViewHolder holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void imageLoaded(String imageUrl, Drawable imageDrawable)
    {
        if (imageUrl.equals(holder.imageView.getTag()))
        {
            holder.progressBar.setVisibility(View.GONE);
            holder.imageView.setImageDrawable(imageDrawable);
        }
    }
}
