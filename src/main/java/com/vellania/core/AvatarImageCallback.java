package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellania.cache.AsyncImageLoader;

/**
 * Hides the spinner and sets the image on the holder it was created for; a recycled holder may by
 * then show another position.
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
        holder.progressBar.setVisibility(View.GONE);
        holder.imageView.setImageDrawable(imageDrawable);
    }
}
