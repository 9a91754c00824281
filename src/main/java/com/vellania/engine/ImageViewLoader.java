/*
 * Starts a cached async image load for an ImageView, shows whatever loadDrawable returns right
 * away, and leaves later results to ImageLoadedCallback. A null url or loader, or any exception,
 * clears the image instead.
 */
package com.vellania.engine;

import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

public class ImageViewLoader
{
	public static void setAsyncImage(AsyncImageLoader loader, ImageView imageView, String imageUrl)
	{
		try
		{
			if (imageUrl != null && loader != null)
			{
				// The tag is set before loading because the callback compares against it to drop
				// stale results.
				imageView.setTag(imageUrl);
				imageView.setImageDrawable(loader.loadDrawable(imageView.getContext(), imageUrl, new ImageLoadedCallback(imageView)));
			}
			else
			{
				imageView.setImageDrawable(null);
			}
		}
		catch (Exception e)
		{
			imageView.setImageDrawable(null);
			
			EngineLog.redLog("setAsynImage", e.toString());
		}
	}
}
