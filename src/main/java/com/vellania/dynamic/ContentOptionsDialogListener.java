/*
 * Handles a choice, indexed 0 to 2, from the detail view's content options dialog. Option 0 opens
 * the author's profile, option 1 runs the repost action, and option 2 copies the shown content and
 * displays the copy tip. The first two options read their targets from the content's reserved
 * field, parsed as JSON text.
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

class ContentOptionsDialogListener implements DialogInterface.OnClickListener
{
	final DynamicContentDetailView detailView;
    ContentOptionsDialogListener(DynamicContentDetailView detail) { detailView=detail; }
    public void onClick(DialogInterface dialog, int which)
    {
    	if(which== 0 )
    	{
    		try
    		{
    			JSONObject reserved = new JSONObject(detailView.dynamicContent.reserved);
    			JSONObject url_user = CommonClass.getJSONObject(reserved, "url_user");
    			JSONObject action = CommonClass.getJSONObject(url_user, "action");
    			String url = CommonClass.getJsonString(action,  "url");
    			
    			// A non-empty url from reserved.url_user.action opens DynamicUserInfo with that
    			// url as the "userinfourl" extra. Otherwise the friend info view is shown for the
    			// content's fdid.
    			if(url != null && url.length() > 0)
    			{
    				Intent intent = new Intent(detailView, DynamicUserInfo.class);
    				intent.putExtra("userinfourl", url);
    				detailView.startActivity(intent);
    			}
    			else
    			{
    				Vellania.ShowFriendInfoView(detailView, detailView.dynamicContent.fdid, null);
    			}
    		}catch(JSONException e)
    		{
    			// If the reserved text is malformed, the error is only logged and the choice has
    			// no effect.
    			e.printStackTrace();
    		}
    	}
    	else if(which==1)	//trans
    	{
    		if( detailView.dynamicContent != null)
    		{
    			try {
    				JSONObject reserved = new JSONObject(detailView.dynamicContent.reserved);
    				JSONObject url_trans = CommonClass.getJSONObject(reserved, "url_trans");
    				JSONObject action = CommonClass.getJSONObject(url_trans, "action");
    				
    				// When no url_trans action is found, choosing this option does nothing.
    				if(action != null)
    				{
    					VellaniaAction.JSONAction(detailView, action);
    				}
    			} catch (JSONException e) {
    				e.printStackTrace();
    			}
    		}
    	}
    	else if(which==2)
    	{
    		CommonClass.SetClipboard(detailView, detailView.dynamicContent.showContent);
    		detailView.ShowTips(-1, RR.string.dynamic_copy_tips);
    	}
    }
}
