/*
 * Image callback used by showCaptcha: once the loader delivers the drawable, it hides the dialog's
 * progress bar and shows the image.
 */
package com.vellania.account;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vellania.cache.AsyncImageLoader;

class VerifyImageCallback implements AsyncImageLoader.ImageCallback
	{
		final VerifyCodeDialog dialog;

		VerifyImageCallback(VerifyCodeDialog d)
		{
			this.dialog = d;
		}

		@Override
		public void imageLoaded(String imageUrl, Drawable loadedDrawable)
		{
			dialog.progressBar.setVisibility(View.GONE);

			dialog.captchaImage.setImageDrawable(loadedDrawable);
		}
	}
