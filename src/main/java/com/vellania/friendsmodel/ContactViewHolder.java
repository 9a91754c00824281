/*
 * Caches one contact row's phone and name text views so recycled rows skip findViewById lookups.
 */
package com.vellania.friendsmodel;

import android.widget.TextView;

class ContactViewHolder{
	TextView contentView;
	TextView nameView;
	final FriendsContactAdapter adapter;
	ContactViewHolder(FriendsContactAdapter adapter){
		this.adapter = adapter;
	}
}
