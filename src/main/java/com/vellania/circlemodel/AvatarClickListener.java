/*
 * Forwards a tap on a circle avatar to the adapter's OnCircleClickListener, passing the gfdid that
 * bindView stored as the avatar's tag.
 */
package com.vellania.circlemodel;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
    final CircleCursorAdapter adapter;
    
	AvatarClickListener(CircleCursorAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
        String gfdid = (String) v.getTag();
        // Assumes setCircleClickListener was called first; there is no null check here.
        adapter.clickListener.onCircleClicked(gfdid);
	}
}
