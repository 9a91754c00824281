/*
 * Positive-button handler of the uninstall confirmation: posts msgUninstall, which shows the
 * loading dialog and starts UninstallThread.
 */
package com.vellania.pluginmodel;

import android.content.DialogInterface;

class UninstallConfirmListener implements DialogInterface.OnClickListener
{
	final PluginSettingView owner;
	public UninstallConfirmListener(PluginSettingView ow)
	{
		owner = ow;
	}
	
	public void onClick(DialogInterface dialog, int which)
	{
		owner.SendEmptyMessage(owner.msgUninstall);
	}
}
