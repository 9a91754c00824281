/*
 * Turns every kind of public-account data change into the same refresh message for a list screen.
 */
package com.vellania.publicaccount;

class ListChangeListener implements PublicAccountChangeListener {
	final VellaniaPublicAccountList list;
	ListChangeListener(VellaniaPublicAccountList list){
		this.list = list;
	}
	
	@Override
	public void onFollowChanged(String fdid){
		// All four events map to the one msgRefresh, so the list redraws the same way whatever
		// changed.
		list.SendEmptyMessage(list.msgRefresh);
	}
	
	@Override
	public void onInserted(String fdid){
		list.SendEmptyMessage(list.msgRefresh);
	}
	
	@Override
	public void onUpdated(String fdid){
		list.SendEmptyMessage(list.msgRefresh);
	}
	
	@Override
	public void onDeleted(String fdid){
		list.SendEmptyMessage(list.msgRefresh);
	}
}
