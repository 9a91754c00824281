package com.vellania.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * One row per nearby user of a list page (VellaniaNearByList, FriendsNearByList); the rows are
 * built by the list page itself.
 */
public class NearByAdapter extends BaseAdapter
{
	/** The list page that builds the rows. */
	public interface Rows
	{
		View getItemView(View convertView, int position);
	}

	final List<?> items;
	final Rows rows;

	public NearByAdapter(List<?> items, Rows rows)
	{
		this.items = items;
		this.rows = rows;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		return rows.getItemView(convertView, position);
	}
}
