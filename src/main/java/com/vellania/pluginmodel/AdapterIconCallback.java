/*
 * Shows an icon delivered by the async image loader in a list row, but only while that row's
 * ImageView still belongs to this callback.
 */
package com.vellania.pluginmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class AdapterIconCallback implements ImageCallback {
	final PluginListAdapter adapter;
	private final ImageView iconView;
	
	AdapterIconCallback(PluginListAdapter ad, ImageView icon)
	{
		adapter = ad;
		iconView = icon;
		// Tagging marks this callback as the view's latest owner; a newer callback for the same
		// recycled view replaces the tag.
		iconView.setTag(this);
	}
	
	public void imageLoaded(String imageUrl, Drawable imageDrawable)
	{
		if (iconView.getTag() != this)
			return;
		iconView.setImageDrawable(imageDrawable);		
	}
}
