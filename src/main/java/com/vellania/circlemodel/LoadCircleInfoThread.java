/*
 * Background thread that searches circles by name: it sends the encoded groupName to
 * ServerConfig.searchFriendCircleListUrl and passes the list from parseGroupList to onResult, or
 * the shared error text to onError if any step throws.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONObject;

// 加载圈子信息
class LoadCircleInfoThread extends Thread{
	final CircleManager model;
	private final String groupName;
	
	LoadCircleInfoThread(CircleManager model, String groupName){
		this.model = model;
		this.groupName = groupName;
	}
	
	@Override
	public void run() {
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_info_loading));
		// GetReplaceUrl runs on the base URL before groupname is appended.
		String searchUrl = CommonClass.GetReplaceUrl(ServerConfig.searchFriendCircleListUrl, model.context);
		searchUrl += "&groupname=";
		searchUrl += CommonClass.URLEncoder(groupName);
		
		try{
			byte response[] = CommonClass.GetDataFromUrl(searchUrl);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject responseJson = new JSONObject(responseStr);
			ArrayList circleList = model.parseGroupList(responseJson);
			// The list is passed on as returned, so an empty or null result still goes to onResult
			// rather than onError.
			if (model.callback != null)
				model.callback.onResult(circleList);
		}
		catch (Exception ex){
			String error = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(error);
			ex.printStackTrace();
		}
	}
}
