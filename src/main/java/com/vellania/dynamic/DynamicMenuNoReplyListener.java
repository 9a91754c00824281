/*
 * Handles menu choices for a post menu with four items. The positive button opens the post's
 * action or its detail view. Item 0 runs the top-level url_trans action from reserved, item 1
 * passes the message to RichTextUtil.openUserFromMessage, item 2 copies showContent and item 3
 * copies replyShowContent, each followed by the copy tip.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicMenuNoReplyListener implements DialogInterface.OnClickListener {
	final DynamicMainView mainView;                 
	private final DynamicInfo message;
	
	DynamicMenuNoReplyListener(DynamicMainView dynamicmainview, DynamicInfo msg) {
		super();
		mainView = dynamicmainview;
		message = msg;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A "viewinfo" type starts DynamicDetailView with dbId as "dynamicdbid"; any other or
		// missing type goes to JSONAction.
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
				// Reads url_trans from the top level of the reserved JSON and runs its action only
				// when it is non-null; parse errors show the failure tip.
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
			
		} else if(which == 3) {
			CommonClass.SetClipboard(mainView, message.replyShowContent);
			mainView.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
