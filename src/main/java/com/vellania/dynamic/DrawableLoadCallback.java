/*
 * Receives images from the async image loader and sets each one as the top compound drawable of a
 * TextView, at its intrinsic size. It does so only when the drawable is non-null and the view's
 * tag still equals the loaded URL, so a view retagged for another URL keeps its current image.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class DrawableLoadCallback
	implements ImageCallback
{
	private final TextView textView;
	final DynamicMainView mainView;

	DrawableLoadCallback(DynamicMainView dynamicmainview, TextView textview)
	{
		super();
		mainView = dynamicmainview;
		textView = textview;
	}

	@Override
	public void imageLoaded(String url, Drawable drawable)
	{
		String tag = (String)textView.getTag();
		if(url.equals(tag) && drawable!=null){
		    textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		}
	}

}
