/*
 * Fetches two lists from the server for ImportContactFinishView on a background thread. It clears
 * knownNames and requests installAppContactsUrl with the last sync time as expiretime. When flag
 * is success, it adds each non-null entry of data.list to knownNames and each one of
 * data.invitelist to otherNames. dedupeOnScroll is false while this runs and becomes true only
 * after such a response.
 */
package com.vellania.importmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONObject;

class InviteListFetchThread extends Thread {

	final ImportContactFinishView view;
	
	InviteListFetchThread(ImportContactFinishView owner){
		view = owner;
	}
	
	@Override
	public void run() {
		super.run();
		
		try{

			view.dedupeOnScroll = false;

			view.knownNames.clear();
			
			String url = CommonClass.GetReplaceUrl(ServerConfig.installAppContactsUrl, view.getApplicationContext());
			
			url += "&expiretime=" + EngineStaticState.lastSyncTime;
			
			byte[] retbyte = CommonClass.GetDataFromUrl(url);

			String result = CommonClass.bytes2String(retbyte);
			JSONObject jsonObj = new JSONObject(result);
			String flag = CommonClass.getJsonString(jsonObj, "flag");
			if(flag != null && flag.equals("success")){
				JSONObject dataObj = CommonClass.getJSONObject(jsonObj, "data");
				if(dataObj != null){

					JSONArray tempArray = CommonClass.getJSONArray(dataObj, "list");
					if(tempArray != null){
						for(int i = 0 ; i < tempArray.length() ; i++){
							if(!tempArray.isNull(i)){
								String phone = tempArray.getString(i);
								view.knownNames.add(phone);
							}
						}
					}
					

					tempArray = CommonClass.getJSONArray(dataObj, "invitelist");
					if(tempArray != null){
						for(int i = 0 ; i < tempArray.length() ; i++){
							if(!tempArray.isNull(i)){
								String phone = tempArray.getString(i);
								view.otherNames.add(phone);
							}
						}
					}
					
					//设置已经获取联系人信息
					view.dedupeOnScroll = true;

				}
			}
		}
		catch(Exception e){
			// A failed request or an unparsable reply is only logged, leaving dedupeOnScroll false
			// and knownNames empty or partly filled.
			e.printStackTrace();
		}
	}
}
