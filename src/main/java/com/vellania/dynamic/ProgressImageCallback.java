/*
 * Image callback that, when the loaded URL still equals the view's tag, hides the optional
 * progress bar and shows the drawable.
 */
package com.vellania.dynamic;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vellania.cache.AsyncImageLoader;

class ProgressImageCallback implements AsyncImageLoader.ImageCallback {

    private final ImageView imageView;
    private final ProgressBar progressBar;

	ProgressImageCallback(ImageView imageView, ProgressBar progressBar) {
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    public void imageLoaded(String imageUrl, Drawable imageDrawable) {
        // The tag is set by RichTextUtil.loadImageWithProgress just before the load starts.
        String viewTag = (String) imageView.getTag();
        // Compare tags
        if (!viewTag.equals(imageUrl)) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // Unlike the other callbacks, a null drawable is also applied here and clears the image.
        imageView.setImageDrawable(imageDrawable);
    }
}
