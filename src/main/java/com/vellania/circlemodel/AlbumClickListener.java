/*
 * Opens the album viewer for one image when its view is tapped, using the CircleInfoView activity
 * as the launching context.
 */
package com.vellania.circlemodel;

import android.content.Intent;
import android.view.View;

import com.vellania.widget.image.ShowAlbumView;

class AlbumClickListener implements View.OnClickListener {
	private final String imageUrl;
	final CircleInfoView view;

	AlbumClickListener(CircleInfoView view, String url) {
		this.view = view;
		this.imageUrl = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(view, ShowAlbumView.class);
		// The two false flags keep the viewer from offering delete or create actions.
		intent.putExtra("imageurl", imageUrl);
		intent.putExtra("isdelete", false);
		intent.putExtra("needcreatenew", false);
		view.startActivity(intent);
	}
}
