/*
 * Background thread that sends circleId and a content message to ServerConfig.applyAddCircleUrl.
 * It reports onResult(null) when the reply's flag is "success", and the shared error text
 * otherwise.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class SendRequestThread extends Thread{
	final CircleManager model;
	private final String circleId;	// 圈子ID
	private final String content;	// 请求内容
	
	SendRequestThread(CircleManager model, String circleId, String content){
		this.model = model;
		this.circleId = circleId;
		this.content = content;
	}
	
	@Override
	public void run() {
		// This thread also checks the callback for null before the loading report.
		if (model.callback != null)
			model.callback.onLoading(model.context.getResources().getString(RR.string.circle_upload_request_loading));
		// The base URL goes through GetReplaceUrl before gfdid and content are appended.
		String applyUrl = CommonClass.GetReplaceUrl(ServerConfig.applyAddCircleUrl, model.context);
		applyUrl += "&gfdid=";
		applyUrl += circleId;
		applyUrl += "&content=";
		applyUrl += CommonClass.URLEncoder(content);	// 验证信息
		
		try{
			byte response[] = CommonClass.GetDataFromUrl(applyUrl);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject responseJson = new JSONObject(responseStr);
			// getString throws if flag is missing, which sends the flow to the catch block rather
			// than the else branch; the message is the same either way.
			if (responseJson != null && responseJson.getString("flag").equals("success")){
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
