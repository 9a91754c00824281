/*
 * Forwards a button tap to the adapter's current click callback, passing the row _id that bindView
 * stored as an Integer tag.
 */
package com.vellania.circlemodel;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	RecommendClickListener(RecommendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if(adapter.clickCallback != null){
			adapter.clickCallback.onRecommendClick((Integer) view.getTag());
		}
		
	}
}
