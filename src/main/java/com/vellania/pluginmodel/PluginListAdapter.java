/*
 * Binds a list of plugin entries to rows showing a title, a description and an asynchronously
 * loaded icon. setItems replaces the backing list, and refresh redraws after it changes in place.
 * getView reuses inflated rows through a ViewHolder tag, resets the icon to a default before
 * asking the image loader for the real one, and picks a background by the row's position so the
 * first, middle and last rows differ.
 */
package com.vellania.pluginmodel;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.common.RR;

import java.util.LinkedList;

public class PluginListAdapter extends BaseAdapter{
	
	/**
	 * Raw list of PluginInfo objects; null counts as zero rows, and since setItems keeps the
	 * caller's reference, edits to that list show only after refresh.
	 */
	LinkedList items = null;
	private AsyncImageLoader imageLoader = null;
	
	public PluginListAdapter(AsyncImageLoader iconLoader)
	{
		super();
		imageLoader = iconLoader;
	}

	public void refresh()
	{
		this.notifyDataSetChanged();
	}
	
	public void setItems(LinkedList p_items)
	{
		this.items = p_items;
		this.notifyDataSetChanged();
	}
	
	public int getCount()
	{
		if(items != null)
		{
			return items.size();
		}
		return 0;
	}
	
	/**
	 * Row data is not exposed here; the item click listeners look entries up by position in the
	 * owner's own lists instead.
	 */
	public Object getItem(int position)
	{
		return null;
	}
	
	public long getItemId(int position)
	{
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflate only when no recycled row is offered; the ViewHolder stored as the row's tag
		// spares the view lookups on reuse.
		if(convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(RR.layout.plugin_item_view, null);
			ViewHolder holder = new ViewHolder(this);
			holder.iconView = (ImageView)convertView.findViewById(RR.id.plugin_icon_iv);
			holder.titleView = (TextView)convertView.findViewById(RR.id.plugin_title_tv);
			holder.infoView = (TextView)convertView.findViewById(RR.id.plugins_info_tv);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder)convertView.getTag();
		PluginInfo item = (PluginInfo)items.get(position);
		holder.titleView.setText(item.title);
		holder.infoView.setText(item.info);
		ImageView icon = holder.iconView;
		// Reset to the default icon first, so a recycled row does not keep the previous entry's
		// picture while the new one loads.
		icon.setImageResource(RR.drawable.general_default_application_icon);
		// The new callback re-tags the icon view, so a late load meant for this row's earlier
		// entry is dropped; a non-null return is shown at once.
		Drawable d = imageLoader.loadDrawable(parent.getContext(), item.iconUrl, new AdapterIconCallback(this, icon));
		if(d != null)
		{
			icon.setImageDrawable(d);
		}		
		// A single row gets the standalone background; otherwise the first row uses _1, the last
		// _3 and any in between _2, so with three rows positions 0, 1 and 2 get _1, _2 and _3.
		if(items.size() == 1)
		{
			convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_bg);
		}
		else if(items.size() == 2)
		{
			if(position == 0)
			{
				convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
			}
			else if(position == 1)
			{
				convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
			}
		}
		else if(items.size() > 2)
		{
			if(position == 0)
			{
				convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
			}
			else if(position == items.size() - 1)
			{
				convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
			}
			else
			{
				convertView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_2_bg);
			}
		}
		return convertView;
	}

}
