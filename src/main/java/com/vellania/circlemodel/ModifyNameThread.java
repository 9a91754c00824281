/*
 * Background thread that sends a new name for one circle to ServerConfig.updateCircleNameUrl. It
 * reports onResult(null) when model.isSuccessStatus accepts the JSON reply, or the shared error
 * text otherwise.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class ModifyNameThread extends Thread{
	final CircleManager model;
	private final String groupName;
	private final String circleId;
	
	/**
	 * Arguments come as name then circle ID, in the same order as ModifyDescThread.
	 */
	ModifyNameThread(CircleManager model, String name, String circleId){
		this.model = model;
		this.groupName = name;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		String url = ServerConfig.updateCircleNameUrl;
   		url += "&groupname=";
   		url += CommonClass.URLEncoder(groupName);		// 更新圈子名称
   		url += "&gfdid="; // 圈子id
   		url += circleId;
   		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
		// GetReplaceUrl runs only after groupname and gfdid are appended.
		url = CommonClass.GetReplaceUrl(url, model.context);
		try{
			byte response[] = CommonClass.GetDataFromUrl(url);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			if (model.isSuccessStatus(json))
				model.callback.onResult(null);
			else{
				String error = model.context.getString(RR.string.circle_setting_error);
				if (model.callback != null)
					model.callback.onError(error);
			}
		}
		catch (Exception ex){
			// Network and parse failures give the same message as a refused rename.
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
