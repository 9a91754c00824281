/*
 * Opens CircleInfoView for a clicked circle, passing its id as the "circlefdid" extra and building
 * the intent from the share view's application context.
 */
package com.vellania.circlemodel;

import android.content.Intent;

class CircleOpenCallback implements OnCircleClickListener {

	final CircleShareInfoView owner;
	
	CircleOpenCallback(CircleShareInfoView container){
		owner = container;
	}
	
	@Override
	public void onCircleClicked(String circlefdid) {
		Intent intent = new Intent(owner.getApplicationContext(), CircleInfoView.class);
		intent.putExtra("circlefdid", circlefdid);
		owner.startActivity(intent);
	}

}
