/*
 * Background thread that downloads app info from a url and saves each listed app into the
 * SoftwareInfoStore it was given. It expects JSON whose flag is "success" and whose data object
 * holds a list array. For each non-null entry, name, appkey, url, appcode, infourl and isshow go
 * to saveSoftware, keyed by appkey. Any other flag or an empty response saves nothing, and
 * exceptions are only printed.
 */
package com.vellania.engine;

import com.vellania.core.CommonClass;

import org.json.JSONArray;
import org.json.JSONObject;

class SoftwareInfoFetcher extends Thread
{
	final SoftwareInfoStore store;
	private final String url;
	
	SoftwareInfoFetcher(SoftwareInfoStore store, String url)
	{
		super();
		this.store = store;
		this.url = url;
	}
	
	@Override
	public void run()
	{
		super.run();
		
		try
		{
			byte[] data = CommonClass.GetDataFromUrl(url);
			
			String jsonString = CommonClass.bytes2String(data);
			
			if (jsonString != null && jsonString.length() > 0)
			{
				JSONObject json = new JSONObject(jsonString);
				String flag = CommonClass.getJsonString(json, "flag");
				if (flag != null && flag.equals("success"))
				{
					json = CommonClass.getJSONObject(json, "data");
					JSONArray appInfoJA = CommonClass.getJSONArray(json, "list");
					
					// A missing list gives a length of 0, so the loop is skipped, and null entries
					// are skipped inside it.
					int length = appInfoJA == null? 0 : appInfoJA.length();
					
					for (int i = 0; i < length; i++)
					{
						JSONObject appInfo;
						
						if (!appInfoJA.isNull(i))
						{
							appInfo = appInfoJA.getJSONObject(i);
							
							String softwareName = CommonClass.getJsonString(appInfo, "name");
							String from = CommonClass.getJsonString(appInfo, "appkey");
							String downloadUrl = CommonClass.getJsonString(appInfo, "url");
							String packageName = CommonClass.getJsonString(appInfo, "appcode");
							String infoUrl = CommonClass.getJsonString(appInfo, "infourl");
							int isShow = CommonClass.getJSONInt(appInfo, "isshow");
							
							store.saveSoftware(from, downloadUrl, softwareName, packageName, infoUrl, isShow);
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
