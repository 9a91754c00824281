/*
 * When the sliding drawer closes, gives friendsButton the upward dragger background;
 * ShakeDrawerOpenListener sets the downward image when it opens.
 */
package com.vellania.friendsmodel;

import android.graphics.drawable.Drawable;
import android.widget.SlidingDrawer;

import com.vellania.common.RR;

class ShakeDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final FriendsShake shake;
	
	ShakeDrawerCloseListener(FriendsShake shake) {
		this.shake = shake;
	}

	@Override
	public void onDrawerClosed() {
		Drawable drawable = shake.getResources().getDrawable(RR.drawable.shake_report_dragger_up_frdsdk);
		shake.friendsButton.setBackgroundDrawable(drawable);
	}
}
