/*
 * Applies an asynchronously loaded plugin icon to one ImageView, but only while the view's tag
 * still equals the icon key the load was started for. A missing drawable falls back to the default
 * application icon.
 */
package com.vellania.forum.plugin;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

class ImageViewCallback implements AsyncImageLoader.ImageCallback{
	final PluginSettingView settingView;
	private final ImageView iconView;
	ImageViewCallback(PluginSettingView settingView, ImageView imageView)
	{
		this.settingView = settingView;
		iconView = imageView;
	}
	@Override
	public void imageLoaded(String 插件图标字符串, Drawable 插件图标) {
		String viewTag = (String) iconView.getTag();
		// A tag that differs from the loaded key means the view now carries another row's icon, so
		// the result is dropped.
		if(viewTag!= null && viewTag.equals(插件图标字符串)) {
			if(插件图标!=null)
			{
				iconView.setImageDrawable(插件图标);
				iconView.setBackgroundDrawable(null);
			}else{
				iconView.setImageDrawable(null);
				iconView.setBackgroundResource(RR.drawable.general_default_application_icon);
			}
			
		}
	}

}
