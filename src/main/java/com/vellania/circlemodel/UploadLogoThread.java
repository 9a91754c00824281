/*
 * Background thread that uploads the image at logoPath for an existing circle through
 * model.uploadImage, then passes the string that parseGroupId reads from the reply to onResult.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import org.json.JSONObject;

class UploadLogoThread extends Thread{
	final CircleManager model;
	private final String circleId;
	private final String logoPath;
	
	UploadLogoThread(CircleManager model, String circleId, String path){
		this.model = model;
		this.circleId = circleId;
		this.logoPath = path;
	}
	
	@Override
	public void run() {
		String url = ServerConfig.uploadCircleHeadUrl;
		url += "&gfdid=";
		// Unlike the upload in CreateCircleThread, gfdid here carries the circle's ID.
		url += circleId;
		if (model.callback != null)
			model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
		url = CommonClass.GetReplaceUrl(url, model.context);
		try{
			byte response[] = model.uploadImage(url, logoPath);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			String logoUrl = model.parseGroupId(json);
			// Both null and an empty string count as failure; a non-empty value is passed on as a
			// String.
			if (logoUrl != null && logoUrl.length() > 0)
				model.callback.onResult(logoUrl);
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
