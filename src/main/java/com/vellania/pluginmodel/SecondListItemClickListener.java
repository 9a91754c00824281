package com.vellania.pluginmodel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens settings for a plugin in the uninstalled list, marked as not installed.
 */
class SecondListItemClickListener implements AdapterView.OnItemClickListener
{
	final PluginMainView owner;

	public SecondListItemClickListener(PluginMainView ow)
	{
		owner = ow;
	}
	
	public void onItemClick(AdapterView parent, View convertView, int position, long id) {
		// The position indexes mainAppList, so that list must match the adapter bound to this
		// list.
		PluginInfo info = (PluginInfo)owner.mainAppList.get(position);
		owner.openPluginSettings(info, false);
	}
	
}
