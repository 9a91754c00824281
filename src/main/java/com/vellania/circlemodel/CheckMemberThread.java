/*
 * Background thread that sends one request for a circle and the current user, then reports through
 * the manager's callback. run builds a GET URL from ServerConfig.delCircleMemberUrl, reports
 * loading, passes the URL through CommonClass.GetReplaceUrl, fetches and parses the JSON reply and
 * hands it to model.isSuccessResponse.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class CheckMemberThread extends Thread{
	final CircleManager model;
	private final String circleId;
	
	CheckMemberThread(CircleManager model, String circleId){
		this.model = model;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		String url = ServerConfig.delCircleMemberUrl;
		url += "&gfdid=";
		url += circleId;
		url += "&fdids=";
		// fdids is the current user's ID read from the manager's context, not a value chosen by
		// the caller.
		url += Vellania.GetVellaniaID(model.context);
		url += "&type=";
		url += 0;
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
		url = CommonClass.GetReplaceUrl(url, model.context);
		try{
			byte response[] = CommonClass.GetDataFromUrl(url);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			boolean isMember = model.isSuccessResponse(json);
			// onResult only ever receives Boolean.TRUE, since the false case goes to onError.
			if (isMember == true)
				model.callback.onResult(Boolean.valueOf(isMember));
			else{
				String error = model.context.getString(RR.string.circle_setting_error);
				if (model.callback != null)
					model.callback.onError(error);
			}
		}
		catch (Exception ex){
			// Network, decoding and JSON parse failures all land here and get the same error text
			// as a refused reply.
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
