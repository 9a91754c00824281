/*
 * Sends the push setting to the server on a background thread. It reports the outcome to the push
 * settings screen as one of three messages: saved ok, save failed or error.
 */
package com.vellania.setting;

import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class PushSaveThread extends Thread{

	final VellaniaPushSetting setting;
	PushSaveThread(VellaniaPushSetting setting){
		
		this.setting = setting;
	}
	
	@Override
	public void run() {
		super.run();
		
		StringBuilder sb = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.setPushUrl,setting)));
		
		sb.append("&ifpush=");
		
		try{
			// The value sent is the inverse of the boolean: pushEnabled true sends ifpush=0, and
			// false sends ifpush=1.
			int st = setting.pushEnabled?0:1;
		
			
			sb.append(st);
			
			String u = sb.toString();
			
			byte[] response = CommonClass.GetDataFromUrl(u);
			
			String json = CommonClass.bytes2String(response);
			
			JSONObject obj = new JSONObject(json);
			
			String flag = obj.getString("flag");
			
			if(flag.equals("success")){
				
				JSONObject data = CommonClass.getJSONObject(obj, "data");
				
				int status = CommonClass.getJSONInt(data,"ifpush");
				
				// A success reply is checked further: a returned ifpush of 1 gives msgSaveOk, and
				// any other value gives msgSaveFailed.
				setting.SendEmptyMessage(status==1?setting.msgSaveOk:setting.msgSaveFailed);
				
			}else{
				
				setting.SendEmptyMessage(setting.msgSaveError);
			}
			
		}catch(Exception e){
			
			// Exceptions from the request or the JSON parsing give the same error message as a
			// reply whose flag is not "success".
			setting.SendEmptyMessage(setting.msgSaveError);
			
			e.printStackTrace();
		}
		
		
	}
	
}
