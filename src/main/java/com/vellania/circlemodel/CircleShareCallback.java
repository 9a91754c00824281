/*
 * Asks the share view to reload by sending MSG_SEARCH whenever the main list data changes; changes
 * to single items are ignored.
 */
package com.vellania.circlemodel;

import com.vellania.engine.MainListListener;

class CircleShareCallback implements MainListListener {
	
	final CircleShareInfoView owner;
	
	CircleShareCallback(CircleShareInfoView container){
		owner = container;
	}

	
	@Override
	public void onDataChanged() {
		owner.SendEmptyMessage(owner.MSG_SEARCH);		
	}
	
	@Override
	public void onItemChanged(String itemId) {
		
	}

}
