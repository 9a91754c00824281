/*
 * Saves the add-friend verification setting on a background thread. It calls the server with the
 * flag appended to the URL, and stores the value locally only when the reply's flag is "success".
 * It reports back to the privacy screen by sending that screen's success or error message.
 */
package com.vellania.setting;

import com.vellania.core.CommonClass;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class PrivacySaveThread extends Thread{

	private final boolean enabled;
	final VellaniaPrivacySetting setting;
	
	PrivacySaveThread(VellaniaPrivacySetting coutext,boolean enabled){
		this.setting = coutext;
		this.enabled = enabled;
	}
	@Override
	public void run() {
		super.run();
		
		
		try{
			String url = String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.addFriendSettingUrl,setting.getApplicationContext()));
			
			// The flag becomes the last part of the URL, so true appends 1 and false appends 0.
			url += (enabled?1:0);
			
			byte[] response = CommonClass.GetDataFromUrl(url);
			
			String json = CommonClass.bytes2String(response);
			
			JSONObject obj = new JSONObject(json);
			
			String flag = obj.getString("flag");
			
			if(flag.equals("success")){
				
				ConfigStore.getInstance(setting.getApplicationContext()).setBeAddNeedVerify(enabled);
				
				setting.SendEmptyMessage(setting.msgSuccess);
				
			}else{
				
				setting.SendEmptyMessage(setting.msgError);
			}
			
			
		}catch(Exception e){
			
			// Any network, decoding or JSON failure, including a reply without a flag key, is
			// reported as the error message.
			setting.SendEmptyMessage(setting.msgError);
		}
		
		
		
		
	}
	
}
