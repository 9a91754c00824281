/*
 * Sets the settings screen's icon once the async loader delivers it, with no ownership check,
 * since this view sits in one screen rather than a reused row.
 */
package com.vellania.pluginmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;

class SettingIconCallback implements ImageCallback {
	final PluginSettingView owner;
	private final ImageView iconView;
	
	SettingIconCallback(PluginSettingView ow, ImageView icon)
	{
		owner = ow;
		iconView = icon;
	}
	
	public void imageLoaded(String imageUrl, Drawable imageDrawable)
	{
		iconView.setImageDrawable(imageDrawable);		
	}
}
