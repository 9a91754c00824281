/*
 * Background thread that sends a new description for one circle to
 * ServerConfig.updateCircleSubjectUrl. It reports onResult(null) when model.isSuccessFlag accepts
 * the JSON reply, or the shared error text otherwise.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

// 修改圈子的描述
class ModifyDescThread extends Thread{
	final CircleManager model;
	private final String groupDesc;
	private final String circleId;
	
	/**
	 * The description comes before the circle ID, the reverse of the other threads that take a
	 * circle ID and one more value, apart from ModifyNameThread.
	 */
	ModifyDescThread(CircleManager model, String desc, String circleId){
		this.model = model;
		this.groupDesc = desc;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		String url = ServerConfig.updateCircleSubjectUrl;
		url += "&groupdesc=";	// 更新描述
		url += CommonClass.URLEncoder(groupDesc);
		url += "&gfdid=";
		url += circleId;
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
		url = CommonClass.GetReplaceUrl(url, model.context);
		try{
			byte response[] = CommonClass.GetDataFromUrl(url);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			// This thread uses isSuccessFlag, while name changes use isSuccessStatus, so each
			// reply is judged by its own rule.
			boolean ret = model.isSuccessFlag(json);
			if (ret == true)
				model.callback.onResult(null);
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
