/*
 * Handles the detail view's main-item menu, where the choice index selects opening the poster's
 * page, running the forward action or copying the post text. The first two read
 * mainDynamicItem.reserved, the raw item JSON that DynamicLoader stores, and follow nested action
 * objects inside it.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.engine.Vellania;

import org.json.JSONException;
import org.json.JSONObject;

class DetailMenuListener implements DialogInterface.OnClickListener {
	final DynamicDetailView view;
	DetailMenuListener(DynamicDetailView view) {
		this.view = view;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// 查看主人
		if (which == 0) {
			JSONObject json = null;
			try {
				// Unlike entry 1, mainDynamicItem is not null-checked here or at entry 2.
				json = new JSONObject(view.mainDynamicItem.reserved);
				// Follows url_user, then action, then its url string; a JSONException from parsing
				// reserved is only logged.
				json = CommonClass.getJSONObject(json, "url_user");
				json = CommonClass.getJSONObject(json, "action");
				String url = CommonClass.getJsonString(json, "url");
				if (url == null || url.length() <= 0) {
					// 没有动态信息页面url，直接去信息页面
					Vellania.ShowFriendInfoView(view, view.mainDynamicItem.fdid, null);
				} else {
					// Otherwise the url is passed to DynamicUserInfo as the userinfourl extra.
					Intent dynamicUserInfo = new Intent(view, DynamicUserInfo.class);
					dynamicUserInfo.putExtra("userinfourl", url);
					view.startActivity(dynamicUserInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// 转发动态
		} else if (which == 1) {
			if (view.mainDynamicItem != null) {
				try {
					JSONObject json = new JSONObject(view.mainDynamicItem.reserved);
					// Same walk through url_trans and action; the action runs only when that
					// object is present.
					json = CommonClass.getJSONObject(json, "url_trans");
					json = CommonClass.getJSONObject(json, "action");
					if (json != null) {
						VellaniaAction.JSONAction(view, json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		// 复制文字
		} else if (which == 2) {
			// Copies the item's orgContent, which is the raw cnt field of the list item.
			CommonClass.SetClipboard(view, view.mainDynamicItem.orgContent);
			view.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
