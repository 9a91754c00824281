package com.vellania.friendsmodel;

import android.view.View;

class RecommendClickListener implements View.OnClickListener {
	final RecommendAdapter2 adapter;

	RecommendClickListener(RecommendAdapter2 adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		if(adapter.clickCallback != null){
			// The tag must be an Integer row _id, as set by bindView; any other tag throws
			// ClassCastException.
			adapter.clickCallback.onItemClick2(((Integer) v.getTag()).intValue());
		}
	}

}
