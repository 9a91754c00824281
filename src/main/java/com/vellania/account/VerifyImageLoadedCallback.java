/*
 * Does what VerifyImageCallback does, but reaches the dialog through the VerifyCodeHandler it
 * holds. It is used for captchas fetched by VerifyCodeRequestThread, and the handler also calls it
 * straight away for a cached image.
 */
package com.vellania.account;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellania.cache.AsyncImageLoader;

class VerifyImageLoadedCallback implements AsyncImageLoader.ImageCallback
	{
		final VerifyCodeHandler handler;

		VerifyImageLoadedCallback(VerifyCodeHandler h)
		{
			this.handler = h;
		}

		@Override
		public void imageLoaded(String imageUrl, Drawable loadedDrawable)
		{
			handler.dialog.progressBar.setVisibility(View.GONE);
			handler.dialog.captchaImage.setImageDrawable(loadedDrawable);
		}
	}
