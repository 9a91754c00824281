/*
 * Handles menu choices for a post shown in its minimal form. The positive button opens the post's
 * action or its detail view. Item 0 runs the url_trans action found at the top level of the
 * reserved JSON, item 1 passes the message to RichTextUtil.openUserFromMessage, and item 2 copies
 * the post's shown text.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicMenuMinimalListener implements DialogInterface.OnClickListener {
	final DynamicMainView mainView;                     
	private final DynamicInfo message;
	 
	DynamicMenuMinimalListener(DynamicMainView dynamicmainview, DynamicInfo msg) {
		super();
		mainView = dynamicmainview;
		message = msg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A "viewinfo" type opens DynamicDetailView with dbId as "dynamicdbid"; any other or
		// missing type is run by JSONAction.
		if(which == DialogInterface.BUTTON_POSITIVE) {
			JSONObject action = message.action;
			long dbId = message.dbId;
			String type = CommonClass.getJsonString(action, "type");
			if(type == null || !type.equals("viewinfo")) {
				VellaniaAction.JSONAction(mainView, action);
				
			} else {
				Intent intent = new Intent(mainView, DynamicDetailView.class);
				intent.putExtra("dynamicdbid", dbId);
				mainView.startActivity(intent);
			}
		
		} else if(which == 0) {
			try {
				String reserved = message.reserved;
				JSONObject jsonObject = new JSONObject(reserved);
				// url_trans is read from the top level of reserved, not from under "reply". Only a
				// non-null action runs, and a JSONException shows the failure tip.
				JSONObject urlObj = CommonClass.getJSONObject(jsonObject, "url_trans");
				urlObj = CommonClass.getJSONObject(urlObj, "action");
				if(urlObj != null) {
					VellaniaAction.JSONAction(mainView, urlObj);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				mainView.ShowTips(-1, RR.string.dynamic_doaction_fail);
			}
		
		} else if(which == 1) {
			RichTextUtil.openUserFromMessage(mainView, message);
			
		} else if(which == 2) {
			CommonClass.SetClipboard(mainView, message.showContent);
			mainView.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
