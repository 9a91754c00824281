package com.vellania.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One row per chat room of the history list; the rows are built by the page itself.
 */
class ChattingRoomAdapter extends BaseAdapter
{
	final VellaniaHistoryChattingRoom room;

	ChattingRoomAdapter(VellaniaHistoryChattingRoom room)
	{
		this.room = room;
	}

	@Override
	public int getCount()
	{
		return room.rooms.size();
	}

	@Override
	public Object getItem(int position)
	{
		return room.rooms.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return room.getItemView(position);
	}
}
