/*
 * Background thread that sends a confirmation for one member of a circle and reports the outcome
 * through the manager's callback. The base URL is put through GetReplaceUrl before the circle and
 * member IDs are appended, and the JSON reply is judged by its flag field.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class ConfirmRequestThread extends Thread{
	final CircleManager model;
	private final String circleId;
	private final String memberId;
	
	ConfirmRequestThread(CircleManager model, String circleId, String memberId){
		this.model = model;
		this.circleId = circleId;
		this.memberId = memberId;
	}
	
	@Override
	public void run() {
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_upload_request_loading));
		// Here the replacement runs on the base URL first, and the query parameters are appended
		// afterwards.
		String allowUrl = CommonClass.GetReplaceUrl(ServerConfig.allowAddCircleUrl, model.context);
		allowUrl += "&gfdid=";
		allowUrl += circleId;
		allowUrl += "&fdid=";	// 通过的用户ID
		allowUrl += memberId;
		
		try{
			byte response[] = CommonClass.GetDataFromUrl(allowUrl);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject responseJson = new JSONObject(responseStr);
			String flag = CommonClass.getJsonString(responseJson, "flag");
			// Only a flag of exactly "success" counts; a missing flag gives null and falls to the
			// error branch.
			if (flag != null && flag.equals("success")){
				if (model.callback != null)
					model.callback.onResult(null);
			}
			else{
				String error = model.context.getString(RR.string.circle_setting_error);
				if (model.callback != null)
					model.callback.onError(error);
			}
		}
		catch (Exception ex){
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
