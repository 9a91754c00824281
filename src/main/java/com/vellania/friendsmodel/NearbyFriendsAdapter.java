/*
 * Feeds an adapter view from a raw list of NearbyFriend objects, one row per entry. Each row shows
 * name, signature, location, an async avatar and a sex icon, and the row view is tagged with its
 * NearbyFriend. setItems swaps the whole list and triggers a refresh.
 */
package com.vellania.friendsmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

public class NearbyFriendsAdapter extends BaseAdapter {
	
	/**
	 * Raw list of NearbyFriend objects; null makes the adapter empty.
	 */
	ArrayList items = null;
	AsyncImageLoader imageLoader = null;
	public NearbyFriendsAdapter(AsyncImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}
	
	/**
	 * Stores the reference as given, not a copy, and notifies observers so the view reads it
	 * again.
	 */
	public void setItems(ArrayList i) {
		items = i;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items!=null? items.size():0;
	}

	@Override
	public Object getItem(int position) {
		// A null list or a position past the end returns null instead of throwing.
		return items!= null && position < items.size()? (NearbyFriend)items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay the same across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(RR.layout.friends_shake_item_view, null);
		}
		
		// A position outside the list returns the view untouched, so it may still show a recycled
		// row's data.
		if (position >= 0 && position < items.size()) { 
			TextView name = (TextView)convertView.findViewById(RR.id.TV_NearBy_Name);
			TextView signature = (TextView)convertView.findViewById(RR.id.TV_NearBy_Sign);
			TextView location = (TextView)convertView.findViewById(RR.id.TV_NearBy_location);
			ImageView iv_nearby_software = (ImageView)convertView.findViewById(RR.id.iv_nearby_software);
			ImageView icon = (ImageView)convertView.findViewById(RR.id.IV_NearByHead);
			ImageView iv_nearby_sex = (ImageView)convertView.findViewById(RR.id.TV_NearBy_Sex);
			NearbyFriend friend = (NearbyFriend) items.get(position);
			
			// The software badge is hidden for every row.
			iv_nearby_software.setVisibility(View.GONE);
			String partnerId = Vellania.GetPartnersID(parent.getContext());
			// The avatar URL is built from this friend's id and the current partner id read from
			// the context.
			String headurl = Vellania.getFriendsAvatar(friend.partnerId, partnerId);
			FriendsHelper.setAsyncImage(imageLoader, icon, headurl);
			//set sex image
			if(friend.sex == 1)
			{
				// Sex 1 shows the male icon, 2 shows the female icon and any other value hides the
				// icon, so a reused row never keeps a stale icon.
				iv_nearby_sex.setVisibility(View.VISIBLE);
				iv_nearby_sex.setImageResource(RR.drawable.ic_user_male);
				iv_nearby_sex.setBackgroundResource(RR.drawable.bg_user_info_male);
			}
			else if(friend.sex == 2)
			{
				iv_nearby_sex.setVisibility(View.VISIBLE);
				iv_nearby_sex.setImageResource(RR.drawable.ic_user_famale);
				iv_nearby_sex.setBackgroundResource(RR.drawable.bg_user_info_famale);
			}
			else
			{
				iv_nearby_sex.setVisibility(View.GONE);
			}
			
			//set name
			name.setText(friend.name);
			// The text fields are set on every bind, so recycled rows don't keep old text.
			signature.setText(friend.signature);
			//set location
			location.setText(friend.location);
			
			//fill in a tag
			convertView.setTag(friend);
		}
		
		return convertView;
	}

}
