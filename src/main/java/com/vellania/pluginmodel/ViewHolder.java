/*
 * Caches one list row's title, description and icon views so getView skips repeated lookups.
 */
package com.vellania.pluginmodel;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final PluginListAdapter adapter;
	TextView titleView = null;
	TextView infoView = null;
	ImageView iconView = null;
	
	ViewHolder(PluginListAdapter ad)
	{
		adapter = ad;
	}
}
