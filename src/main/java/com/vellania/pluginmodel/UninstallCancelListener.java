/*
 * Negative-button handler of the uninstall confirmation; choosing it leaves the plugin state
 * unchanged.
 */
package com.vellania.pluginmodel;

import android.content.DialogInterface;

class UninstallCancelListener implements DialogInterface.OnClickListener {
	final PluginSettingView owner;
	UninstallCancelListener(PluginSettingView ow)
	{
		owner = ow;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
