/*
 * Shows the finished-import contacts with name, phone and an invite button. It keeps the full list
 * and a filtered copy, which setItems and setFilterText rebuild through applyFilter before
 * redrawing. Each button's state follows the contact's selected and synced flags, and all enabled
 * buttons share one InviteClickListener.
 */
package com.vellania.importmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.friendsmodel.ContactInfo2;
import com.vellania.view.InviteContactsView;

import java.util.ArrayList;

public class ImportFinishAdapter extends BaseAdapter {

	/**
	 * allItems is the very list passed to setItems; filteredItems is what the list shows, and
	 * getCount, getItem and the invite button tags all use positions in it.
	 */
	ArrayList allItems = null;
	ArrayList filteredItems = null;
	/**
	 * null means no filter; setFilterText never stores an empty string here.
	 */
	String filterText = null;
	
	ImportContactFinishView owner = null;
	
	public ImportFinishAdapter(ImportContactFinishView caller){
		owner = caller;
	}
	
	InviteContactsView fallbackSender = null;
	
	/**
	 * Does nothing until setItems has supplied a list and created filteredItems. With a filter, it
	 * keeps the contacts whose name contains the filter, case-sensitively: the filter "an" keeps
	 * "Jan" but drops "Anna".
	 */
	private void applyFilter(){
		if(allItems != null){
			
			if(filterText != null){
				
				filteredItems.clear();
				for(int i = 0 ; i < allItems.size() ; i++){
					
					ContactInfo2 item = (ContactInfo2) allItems.get(i);
					if(item.name.contains(filterText) || item.name.contains(filterText)){
						filteredItems.add((ContactInfo2) allItems.get(i));
					}
					
				}
			}
			else{
				filteredItems.clear();
				for(int i = 0 ; i < allItems.size() ; i++){
					filteredItems.add((ContactInfo2) allItems.get(i));
				}
			}
		}
	}
	
	/**
	 * Returns early when nothing changes, such as the same text twice or null twice. A non-empty
	 * value becomes the filter, and null or "" clears it, so going from "jo" to "" shows every
	 * contact again.
	 */
	public void setFilterText(String value){
		
		if(filterText != null || value != null){
			if(filterText != null && value != null && value.equals(filterText)){
				return;
			}

			if(value != null && value.length() > 0){
				filterText = value;
				applyFilter();
				notifyDataSetChanged();
			}
			else{
				filterText = null;
				applyFilter();
				notifyDataSetChanged();
			}
		}
	}
	
	View.OnClickListener inviteListener = new InviteClickListener(this);

	/**
	 * A null list is ignored and the current contents stay. Otherwise a fresh filteredItems is
	 * built under the current filter.
	 */
	public void setItems(ArrayList items){

		if(items != null){

			filteredItems = new ArrayList();
			
			allItems = items;
			applyFilter();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return (filteredItems != null) ? filteredItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (filteredItems != null) ? (ContactInfo2)filteredItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImportItemHolder holder = null;
		if(convertView == null){
			
			convertView = LayoutInflater.from(parent.getContext()).inflate(RR.layout.import_finish_listitem, null);
			holder = new ImportItemHolder(this);
			holder.inviteButton = (Button) convertView.findViewById(RR.id.import_contact_item_invite);
			holder.contentView = (TextView) convertView.findViewById(RR.id.import_contact_item_content);
			holder.nameView = (TextView) convertView.findViewById(RR.id.import_contact_item_name);
			convertView.setTag(holder);
		}
		else{
			holder = (ImportItemHolder) convertView.getTag();
		}
		if(holder != null){
			

			ContactInfo2 item = (ContactInfo2)getItem(position);
			holder.contentView.setText(item.phone);
			holder.nameView.setText(item.name);

			// selected is tested first, so a contact that is both invited and synced shows the
			// invited label.
			if(item.selected){
				holder.inviteButton.setEnabled(false);
				holder.inviteButton.setText(RR.string.import_have_invite);
				holder.inviteButton.setTextColor(convertView.getContext().getResources().getColor(RR.color.profile_add_avater_pressed));
				holder.inviteButton.setBackgroundResource(RR.drawable.general_button5);
			}
			else if(item.synced){
				holder.inviteButton.setEnabled(false);
				holder.inviteButton.setText(RR.string.import_have_installed);
				holder.inviteButton.setTextColor(convertView.getContext().getResources().getColor(RR.color.profile_add_avater_pressed));
				holder.inviteButton.setBackgroundResource(RR.drawable.general_button5);
			}
			else{
				// Only enabled buttons get the listener and a position tag. A disabled button
				// fires no click, so a listener left over from a recycled row is never reached.
				holder.inviteButton.setEnabled(true);
				holder.inviteButton.setText(RR.string.import_contact_finish_title);
				holder.inviteButton.setTextColor(convertView.getContext().getResources().getColor(RR.color.white));
				holder.inviteButton.setOnClickListener(inviteListener);
				holder.inviteButton.setTag(position);
				holder.inviteButton.setBackgroundResource(RR.drawable.blacklist_remove_bt);
			}
		}
		return convertView;
	}
}
