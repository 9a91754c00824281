/*
 * Applies a drawable loaded in the background to its ImageView only if the view's tag still equals
 * the tag the load was for. A view since reused for another url keeps its newer image, and a null
 * drawable changes nothing.
 */
package com.vellania.engine;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class ImageLoadedCallback implements AsyncImageLoader.ImageCallback 
{
	private final ImageView imageView;
	
	ImageLoadedCallback(ImageView imageView)
	{
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(String tag, Drawable imageDrawable) 
	{
		String sourceTag = (String)imageView.getTag();

		if(sourceTag.equals(tag))
		{
			if (imageDrawable != null)
			{
				imageView.setImageDrawable(imageDrawable);
			}
		}
	}
}
