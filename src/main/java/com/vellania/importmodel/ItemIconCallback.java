/*
 * Applies the result of an asynchronous icon load to one list row's ImageView.
 */
package com.vellania.importmodel;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader.ImageCallback;
import com.vellania.common.RR;

class ItemIconCallback implements ImageCallback {
	final ShareListAdapter adapter;

	ItemIconCallback(ShareListAdapter adapter, ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}

	private final ImageView imageView;

	@Override
	public void imageLoaded(String aUrl, Drawable aDrawable) {
		String tag = (String) imageView.getTag();
		// The adapter tags each view with the URL it last requested. If a recycled row was
		// retagged in the meantime, or the load gave null, the default icon is shown instead.
		if (tag.equals(aUrl) && aDrawable != null) {
			imageView.setImageDrawable(aDrawable);
		} else {
			imageView.setImageResource(RR.drawable.newspage_circle_information_icon);
		}
	}
}
