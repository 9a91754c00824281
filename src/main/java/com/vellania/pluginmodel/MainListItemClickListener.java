package com.vellania.pluginmodel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens settings for a plugin in the installed list, marked as installed.
 */
class MainListItemClickListener implements AdapterView.OnItemClickListener
{
	final PluginMainView owner;
	public MainListItemClickListener(PluginMainView ow)
	{
		owner = ow;
	}
	
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		// The position indexes mainProfileList, so that list must match the adapter bound to this
		// list.
		PluginInfo info = (PluginInfo)owner.mainProfileList.get(position);
		owner.openPluginSettings(info, true);
	}
	
}
