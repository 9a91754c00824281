package com.vellania.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One row per chat-room member; the rows are built by the member list page itself.
 */
class UserListAdapter extends BaseAdapter
{
	final VellaniaChattingRoomUserList userList;

	UserListAdapter(VellaniaChattingRoomUserList userList)
	{
		this.userList = userList;
	}

	@Override
	public int getCount()
	{
		return userList.users.size();
	}

	@Override
	public Object getItem(int position)
	{
		return userList.users.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return userList.itemView(position);
	}
}
