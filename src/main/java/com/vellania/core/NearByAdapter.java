package com.vellania.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One row per nearby user; the rows are built by the list page itself.
 */
class NearByAdapter extends BaseAdapter
{
	final VellaniaNearByList list;

	NearByAdapter(VellaniaNearByList list)
	{
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return list.getItemView(position);
	}
}
