/*
 * Worker thread that sends one plugin on/off request to the server. When the JSON reply carries
 * flag success, it updates ifuse locally through PluginInfoManager before reporting. The callback,
 * if given, runs on this thread: onError follows an empty reply, any other flag or any exception.
 */
package com.vellania.forum.plugin;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class PluginRequestThread extends Thread
{
	private final String url;
	private final boolean enable;
	private final PluginInfoManager manager;
	private final String pluginId;
	private final PluginCallback callback;
	
	PluginRequestThread(String url, boolean enable, PluginInfoManager manager, String pluginId, PluginCallback callback)
	{
		this.url = url;
		this.enable = enable;
		this.manager = manager;
		this.pluginId = pluginId;
		this.callback = callback;
	}
	
	public void run()
	{
		super.run();
		boolean isOK = false;
		try {
			byte[] response = CommonClass.GetDataFromUrl(url);
			if(response != null && response.length > 0)
			{
				// The bytes are decoded with the platform default charset.
				String data = new String(response);
				JSONObject dataRet = new JSONObject(data);
				String flag = CommonClass.getJsonString(dataRet, "flag");
				if(flag != null && flag.equals("success"))
				{
					isOK = true;
					//change success
					if(enable)
					{
						manager.enablePlugin(pluginId);
					}else
					{
						manager.disablePlugin(pluginId);
					}
				}
			}
		} catch (Exception e) {
		}
		
		//do callback
		if(callback != null)
		{
			if(isOK)
			{
				if(enable)
				{
					callback.onEnabled(pluginId);
				}else
				{
					callback.onDisabled(pluginId);
				}
			}else
			{
				callback.onError();
			}
		}
	}
}
