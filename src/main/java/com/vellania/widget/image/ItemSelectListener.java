/*
 * When the gallery selects an item, sets the activity's "n/total" counter to that position. If the
 * selected view is a MyImageView, it also calls resetImageBitmap on it.
 */
package com.vellania.widget.image;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {

	final ShowAlbumView owner;
	
	ItemSelectListener(ShowAlbumView owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		owner.updateCounter(position); // 更新图片计数器
		if (view instanceof MyImageView) {
			((MyImageView)view).resetImageBitmap();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}

}
