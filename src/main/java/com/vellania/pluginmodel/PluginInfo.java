/*
 * Data record for one plugin entry, read by the list adapter to fill a row.
 */
package com.vellania.pluginmodel;

class PluginInfo {
	final PluginMainView owner;
	int pluginId = 0;
	String iconUrl = null;
	String title = null;
	String info = null;
	String actionUrl = null;
	String status = null;
	
	PluginInfo(PluginMainView ow)
	{
		owner = ow;
	}
}
