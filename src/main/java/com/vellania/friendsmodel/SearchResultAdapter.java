package com.vellania.friendsmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;
import com.vellania.engine.Vellania;

import java.util.ArrayList;

/**
 * Rows of the friend search results: avatar, name, label and an add button that hands the row's
 * FriendSearchItem to the click listener. The row's tag is its FriendSearchItem.
 */
class SearchResultAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Raw list of FriendSearchItem; getView casts every entry it binds.
	 */
	ArrayList items = null;
	AsyncImageLoader imageLoader = null;
	SearchResultListener clickListener = null;

	SearchResultAdapter(AsyncImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	void setClickListener(SearchResultListener listener) {
		clickListener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Relies on items being set; getCount reports 0 while it is null.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(RR.layout.search_result_item_frdsdk, null);
		}
		FriendSearchItem item = (FriendSearchItem) items.get(position);
		((TextView) convertView.findViewById(RR.id.search_contactitem_name_tv)).setText(item.name);
		((TextView) convertView.findViewById(RR.id.search_contactitem_label_tv)).setText(item.label);
		ImageView avatar = (ImageView) convertView.findViewById(RR.id.search_contactitem_avatar_iv);
		// Default head first, so a recycled row does not show the previous friend's avatar while
		// the new one loads.
		avatar.setImageResource(RR.drawable.general_default_head_icon);
		FriendsHelper.setAsyncImage(imageLoader, avatar,
				Vellania.getFriendsAvatar(item.friendId, Vellania.GetPartnersID(parent.getContext())));
		View add = convertView.findViewById(RR.id.search_contactitem_add_bt);
		// The button carries its own row's item, so onClick hands over the right friend even in a
		// recycled row.
		add.setTag(item);
		add.setOnClickListener(this);
		convertView.setTag(item);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onItemReady((FriendSearchItem) v.getTag());
		}
	}
}
