/*
 * Image-load callback bound to one ImageView. It sets the drawable only if loading succeeded and
 * the view's tag still equals the loaded URL, which keeps a view whose tag has since changed from
 * showing a stale image.
 */
package com.vellania.core;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;

class NearByImageCallback implements AsyncImageLoader.ImageCallback
{
	private final ImageView imageView;
	final VellaniaNearByList list;
	
	NearByImageCallback(VellaniaNearByList parent, ImageView imageViewIn)
	{
		list = parent;
		imageView = imageViewIn;
	}
	
	@Override
	public void imageLoaded(String imageUrl, Drawable imageDrawable) 
	{
		String url = (String)imageView.getTag();
		if(null == imageDrawable || !url.equals(imageUrl)) 
		{
			return;
		}
		else
		{
			imageView.setImageDrawable(imageDrawable);
		}
	}
}
