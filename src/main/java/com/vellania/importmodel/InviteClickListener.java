/*
 * Marks the tapped row's contact as selected, so the row redraws as invited. It then sends that
 * contact's invite through the owner's startInviteTask, or through fallbackSender when there is no
 * owner.
 */
package com.vellania.importmodel;

import android.view.View;

import com.vellania.friendsmodel.ContactInfo2;

class InviteClickListener implements View.OnClickListener{

	final ImportFinishAdapter adapter;
	
	InviteClickListener(ImportFinishAdapter invoker){
		adapter = invoker;
	}
	
	@Override
	public void onClick(View v) {

		Integer id = (Integer) v.getTag();
		ContactInfo2 selectedItem = (ContactInfo2)adapter.getItem(id);
		if(selectedItem != null){

			selectedItem.selected = true;
			if(adapter.owner == null){
				adapter.fallbackSender.sendInvite(selectedItem);
			}
			else{
				adapter.owner.startInviteTask(selectedItem);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
