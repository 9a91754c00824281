/*
 * Talks to the plugin server in two ways: one method starts a background on/off request, and the
 * other applies a sync reply to the local store. parseSyncResponse saves every listed plugin
 * through PluginInfoManager.savePlugin, so listeners are notified once per entry.
 */
package com.vellania.forum.plugin;

import android.content.Context;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginSync {

	//asks the server to switch the plugin on or off
	public static void requestStateChange(Context context, boolean enable, String pluginId, PluginInfoManager manager, PluginCallback callback)
	{
		String pluginUrl = ServerConfig.setPluginUrl;
		String url = CommonClass.GetReplaceUrl(pluginUrl, context);
		// For enable true and pid 42 this appends &state=1&pid=42 to the replaced server URL.
		url = url + "&state=" + (enable?1:0) + "&pid=" + pluginId;
		//request url
		PluginRequestThread thread = new PluginRequestThread(url, enable, manager, pluginId, callback);
		// Returns at once; the outcome arrives later through the callback on the worker thread.
		thread.start();
	}
	
	//return : true for syncronize and save it to database ok
	// return false and no need to update
	public static boolean parseSyncResponse(Context context, byte[] response, PluginInfoManager manager)
	{
		boolean isResponseOK = false;
		try {
			String data = CommonClass.bytes2String(response);
			if(data!=null)
			{
				JSONObject retData = new JSONObject(data);
				String flag = CommonClass.getJsonString(retData, "flag");
				if(flag != null && flag.equals("success"))
				{
					JSONObject dataRet = CommonClass.getJSONObject(retData, "data");
					JSONArray list = CommonClass.getJSONArray(dataRet, "list");
					
					//update pulgin list
					for(int pluginIndex = 0; list!= null && pluginIndex < list.length(); pluginIndex++)
					{
						JSONObject pluginData = list.getJSONObject(pluginIndex);
						String pid = CommonClass.getJsonString(pluginData, "pid");
						String name = CommonClass.getJsonString(pluginData, "name");
						String logo = CommonClass.getJsonString(pluginData, "logo");
						String msg = CommonClass.getJsonString(pluginData, "msg");
						int ifdefault = CommonClass.getJSONInt(pluginData, "ifdefault");
						int ifuse = CommonClass.getJSONInt(pluginData, "ifuse");
						String config = CommonClass.getJsonString(pluginData, "content");
						//写入数据库中
						manager.savePlugin(pid, name, logo, ifdefault, ifuse, config, msg);
					}
					
					isResponseOK = true;
					
				}else
				{
					isResponseOK = false;
				}
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return isResponseOK;
	}
}
