/*
 * Fetches the plugin list URL on a separate thread, handing reply bytes to the owner, or posting
 * MSG_LOAD_FAIL when the URL is null, no data comes back or the fetch throws.
 */
package com.vellania.pluginmodel;

import com.vellania.core.CommonClass;

class PluginListLoadThread extends Thread {
	
	final PluginMainView owner;
	
	PluginListLoadThread(PluginMainView ow)
	{
		owner = ow;
	}
	
	public void run()
	{
		super.run();
		String url=owner.getPluginListUrl();
		if(url!=null)
		{
			try
			{
				byte[] returnData=CommonClass.GetDataFromUrl(url);
				if(returnData!=null)
				{
					// Parsing of the reply is left to the owner.
					owner.handleListResponse(returnData);
				}
				else
				{
					owner.SendEmptyMessage(owner.MSG_LOAD_FAIL);
				}
			}
			catch(Exception e)
			{
				owner.SendEmptyMessage(owner.MSG_LOAD_FAIL);
				e.printStackTrace();
			}
		}
		else
		{
			owner.SendEmptyMessage(owner.MSG_LOAD_FAIL);
		}
	}
}
