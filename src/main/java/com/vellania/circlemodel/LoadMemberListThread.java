/*
 * Background thread that fetches the member list of one circle from
 * ServerConfig.circleMemberListUrl with gfdid set to circleId, then passes the list from
 * parseMemberList to onResult.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONObject;

// 加载成员的列表
class LoadMemberListThread extends Thread{
	final CircleManager model;
	private final String circleId;
	LoadMemberListThread(CircleManager model, String circleId){
		this.model = model;
		this.circleId = circleId;
	}
	
	@Override
	public void run() {
		model.callback.onLoading(model.context.getResources().getString(RR.string.circle_memberlist_loading));
		String memberListUrl = ServerConfig.circleMemberListUrl;
		memberListUrl += "&gfdid=";
		memberListUrl += circleId;
		// The query parameter is appended before GetReplaceUrl runs, so the replacement sees the
		// full URL.
		memberListUrl = CommonClass.GetReplaceUrl(memberListUrl, model.context);
		try{
			byte response[] = CommonClass.GetDataFromUrl(memberListUrl);
			String responseStr = CommonClass.bytes2String(response);
			JSONObject json = new JSONObject(responseStr);
			ArrayList members = model.parseMemberList(json);
			// The list is not checked for null here; only an exception sends the flow to onError.
			model.callback.onResult(members);
		}
		catch (Exception ex){
			String erroMsg = model.context.getString(RR.string.circle_setting_error);
			if (model.callback != null)
				model.callback.onError(erroMsg);
			ex.printStackTrace();
		}
	}
}
