/*
 * Fetches the install URL for the owner's plugin on a separate thread, handing reply bytes to the
 * owner or posting msgFailed when no data comes back or the fetch throws.
 */
package com.vellania.pluginmodel;

import com.vellania.core.CommonClass;

class InstallThread extends Thread {
	
	final PluginSettingView owner;
	
	InstallThread(PluginSettingView ow)
	{
		owner = ow;
	}
	
	public void run()
	{
		super.run();
		String url=owner.buildUrl(true, owner.pluginId);
		if(url!=null)
		{
			try
			{
				byte[] returnData=CommonClass.GetDataFromUrl(url);
				if(returnData!=null)
				{
					// This thread only fetches; the owner parses the reply and posts the result
					// code.
					owner.handleInstallResponse(returnData);
				}
				else
				{
					owner.SendEmptyMessage(owner.msgFailed);
				}
			}
			catch(Exception e)
			{
				owner.SendEmptyMessage(owner.msgFailed);
				e.printStackTrace();
			}
		}
		else
		{
			owner.SendEmptyMessage(owner.msgFailed);
		}
	}
}
