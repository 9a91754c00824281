/*
 * Background thread that fetches one circle's information by appending circleId directly to
 * ServerConfig.circleInfoUrl, then passes the CircleInfo from parseGroupInfo to onResult.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class LoadCircleDetailThread extends Thread{
	final CircleManager model;
	private final String circleId;
	
	LoadCircleDetailThread(CircleManager model, String circleId){
		this.model = model;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_info_loading));
		String circleUrl = ServerConfig.circleInfoUrl;
		// No parameter name is added, so circleInfoUrl must already end where the ID belongs.
		circleUrl += circleId;
		circleUrl = CommonClass.GetReplaceUrl(circleUrl, model.context);
		try{
			byte response[] = CommonClass.GetDataFromUrl(circleUrl);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			CircleInfo info = model.parseGroupInfo(json);
			// Whatever parseGroupInfo returns, null included, goes to onResult without a check.
			model.callback.onResult(info);
		}
		catch (Exception ex){
			String erroMsg = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(erroMsg);
			ex.printStackTrace();
		}
	}
}
