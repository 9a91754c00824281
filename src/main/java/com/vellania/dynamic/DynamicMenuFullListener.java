/*
 * Handles choices in the item menu for a post that carries a reply. The positive button opens the
 * post's action or its detail view. Items 0 and 1 run the url_trans or url_reply action stored
 * under "reply" in the reserved JSON, item 2 passes the message to
 * RichTextUtil.openUserFromMessage, and items 3 and 4 copy the post text or the reply text.
 */
package com.vellania.dynamic;

import android.content.DialogInterface;
import android.content.Intent;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;

import org.json.JSONException;
import org.json.JSONObject;

class DynamicMenuFullListener implements DialogInterface.OnClickListener {
	final DynamicMainView mainView;                     
	private final DynamicInfo message;

	DynamicMenuFullListener(DynamicMainView dynamicmainview, DynamicInfo msg) {
		super();
		mainView = dynamicmainview;
		message = msg;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A "viewinfo" action opens DynamicDetailView for the stored row, passing dbId as
		// "dynamicdbid"; any other type, or a missing one, goes to JSONAction.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			JSONObject action = message.action;
			long dbId = message.dbId;
			String type = CommonClass.getJsonString(action, "type");
			if (type == null || !type.equals("viewinfo")) {
				VellaniaAction.JSONAction(mainView, action);

			} else {
				Intent intent = new Intent(mainView, DynamicDetailView.class);
				intent.putExtra("dynamicdbid", dbId);
				mainView.startActivity(intent);
			}
		} else if (which == 0) {
			// Walks reserved → reply → url_trans → action and runs only a non-null result. A
			// JSONException, for example from unparseable reserved text, shows the failure tip.
			try {
				String reserved = message.reserved;
				JSONObject jsonObject = new JSONObject(reserved);
				JSONObject urlObj = CommonClass.getJSONObject(jsonObject, "reply");
				urlObj = CommonClass.getJSONObject(urlObj, "url_trans");
				urlObj = CommonClass.getJSONObject(urlObj, "action");
				if (urlObj != null) {
					VellaniaAction.JSONAction(mainView, urlObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mainView.ShowTips(-1, RR.string.dynamic_doaction_fail);
			}
		} else if (which == 1) {
			// Same walk as item 0, but through url_reply.
			try {
				String reserved = message.reserved;
				JSONObject jsonObject = new JSONObject(reserved);
				JSONObject urlObj = CommonClass.getJSONObject(jsonObject, "reply");
				urlObj = CommonClass.getJSONObject(urlObj, "url_reply");
				urlObj = CommonClass.getJSONObject(urlObj, "action");
				if (urlObj != null) {
					VellaniaAction.JSONAction(mainView, urlObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mainView.ShowTips(-1, RR.string.dynamic_doaction_fail);
			}
		} else if (which == 2) {
			RichTextUtil.openUserFromMessage(mainView, message);
		} else if (which == 3) {
			// Copies the displayed text, not orgContent, and then shows the copy tip.
			CommonClass.SetClipboard(mainView, message.showContent);
			mainView.ShowTips(-1, RR.string.dynamic_copy_tips);
		} else if (which == 4) {
			CommonClass.SetClipboard(mainView, message.replyShowContent);
			mainView.ShowTips(-1, RR.string.dynamic_copy_tips);
		}
	}
}
