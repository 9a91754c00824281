/*
 * List adapter that shows contacts as name and phone rows and narrows them by a text filter.
 * setContacts stores the full list and builds a fresh filtered list, and setFilterText reruns the
 * filter only when the text changes. Both rebuild filteredContacts from allContacts and then call
 * notifyDataSetChanged. getCount, getItem and getView read only the filtered list.
 */
package com.vellania.friendsmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellania.common.RR;

import java.util.ArrayList;

/**
 * 通讯录列表适配器
 * 
 * 对接过滤查询接口
 *
 */
public class FriendsContactAdapter extends BaseAdapter {
	
	/**
	 * Both lists are set together in setContacts, so filteredContacts is non-null whenever
	 * allContacts is.
	 */
	ArrayList allContacts = null;
	ArrayList filteredContacts = null;
	String filterText = null;
	FriendsContactView contactView = null;

	public FriendsContactAdapter(FriendsContactView contactView) {
		this.contactView = contactView;
	}
	
	private void filterContacts(){
		if(allContacts==null) return;
		if(filterText==null){
			filteredContacts.clear();
			for(int i=0;i<allContacts.size();i++){
				filteredContacts.add(allContacts.get(i));
			}
		}else{
			filteredContacts.clear();
			for(int i=0;i<allContacts.size();i++){
				ContactInfo2 ci = (ContactInfo2)allContacts.get(i);
				// Case-sensitive substring match on name or phone: filter "138" keeps a contact
				// whose phone is "13800001111".
				if(ci.name.contains(filterText) || ci.phone.contains(filterText)){
					filteredContacts.add((ContactInfo2)allContacts.get(i));
				}
			}
		}
	}
	
	/**
	 * Refilters only when the new text differs from the stored one; empty text is stored as null,
	 * so it shows every contact.
	 */
	public void setFilterText(String text){
		if(filterText==null && text!=null || 
				filterText!=null && text==null ||
				filterText!=null && text!=null && !text.equals(filterText)){
			if(text==null || text.length()<=0){
				filterText = null;
				filterContacts();
				notifyDataSetChanged();
			}else{
				filterText = text;
				filterContacts();
				notifyDataSetChanged();
			}
		}
	}
	
	public void setContacts(ArrayList contacts){
		// A null list is ignored and leaves the current rows unchanged.
		if(contacts==null) return;
		filteredContacts = new ArrayList();
		allContacts = contacts;
		filterContacts();
		notifyDataSetChanged();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		if(filteredContacts==null) return 0;
		return filteredContacts.size();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		if(filteredContacts==null) return null;
		return (ContactInfo2)filteredContacts.get(position);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = convertView;
		ContactViewHolder holder = null;
		// A new row is inflated and its holder kept in the view tag; recycled rows take the holder
		// back from the tag.
		if (contentView == null) {
			contentView = LayoutInflater.from(parent.getContext()).inflate(RR.layout.friends_contact_listitem, null);
			holder = new ContactViewHolder(this);
			holder.contentView = (TextView) contentView.findViewById(RR.id.import_contact_item_content);
			holder.nameView = (TextView) contentView.findViewById(RR.id.import_contact_item_name);
			contentView.setTag(holder);
		} else {
			holder = (ContactViewHolder) contentView.getTag();
		}
		if(holder!=null){
			ContactInfo2 ci = (ContactInfo2)getItem(position);
			holder.contentView.setText(ci.phone);
			holder.nameView.setText(ci.name);
		}
		return contentView;
	}
}
