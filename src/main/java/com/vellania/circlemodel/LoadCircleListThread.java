/*
 * Background thread that POSTs a body built from images to ServerConfig.inviteCircleMemberUrl for
 * one circle and passes the member list parsed from the reply to onResult. A null list from
 * parseMemberList, or any failure in the request, goes to onError with the shared error text.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoadCircleListThread extends Thread{
	final CircleManager model;
	private final JSONArray images;
	private final String circleId;
	
	LoadCircleListThread(CircleManager model, JSONArray images, String circleId){
		this.model = model;
		this.images = images;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		try{
			// A JSONException thrown while building the body is caught by the outer handler before
			// any loading message is sent.
			byte fdids[] = model.buildFdidsBody(images);
			String addUrl = ServerConfig.inviteCircleMemberUrl;
			addUrl += "&gfdid=";
			addUrl += circleId;
			model.callback.onLoading(model.context.getResources().getString(RR.string.circle_loading));
			addUrl = CommonClass.GetReplaceUrl(addUrl, model.context);
			try{
				String response = CommonClass.bytes2String(CommonClass.GetDataFromUrlByPostData(addUrl, fdids, Vellania.GetPostContentType()));
				JSONObject responseJson = new JSONObject(response);
				ArrayList members = model.parseMemberList(responseJson);
				// Unlike in LoadMemberListThread, a null list here counts as failure.
				if (members != null)
					model.callback.onResult(members);
				else{
					String error = model.context.getString(RR.string.circle_setting_error);
					if (model.callback != null)
						model.callback.onError(error);
				}
			}
			catch (Exception x){
				String error = model.context.getString(RR.string.circle_setting_error);
				if (model.callback != null)
					model.callback.onError(error);
				x.printStackTrace();
			}
		}
		catch (JSONException ex){
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
