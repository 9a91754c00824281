/*
 * When the sliding drawer opens, gives friendsButton the downward dragger background;
 * ShakeDrawerCloseListener restores the upward image when it closes.
 */
package com.vellania.friendsmodel;

import android.graphics.drawable.Drawable;
import android.widget.SlidingDrawer;

import com.vellania.common.RR;

class ShakeDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final FriendsShake shake;

	ShakeDrawerOpenListener(FriendsShake shake){
		this.shake = shake;
	}
	@Override
	public void onDrawerOpened() {
		Drawable drawable = shake.getResources().getDrawable(RR.drawable.shake_report_dragger_down_frdsdk);
		shake.friendsButton.setBackgroundDrawable(drawable);
	}

}
