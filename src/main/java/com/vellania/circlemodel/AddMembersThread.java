/*
 * Posts a request to the circle-member endpoint on a background thread and reports through the
 * CircleManager's shared callback. run builds a multipart body from the given member fdids with
 * CircleManager.buildFdidsBody. It appends the circle id, the current user's own ID as fdids, and
 * type=1 to the URL, rewrites the URL with CommonClass.GetReplaceUrl, then POSTs. A reply whose
 * flag is "success" gives onResult(true). Any other flag, or a network or parse failure, gives
 * onError with the circle_setting_error text.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddMembersThread extends Thread {
	private final JSONArray fdidArray;
	private final String gfdid;
    final CircleManager manager;

	AddMembersThread(CircleManager manager, JSONArray fdidArray, String gfdid) {
        this.manager = manager;
		this.fdidArray = fdidArray;
		this.gfdid = gfdid;
	}

	@Override
	public void run() {
        try {
            // The body is built before onLoading, so a malformed member entry throws JSONException
            // straight to the outer catch, and no loading notice is sent.
            byte[] data = manager.buildFdidsBody(fdidArray);
            String url = ServerConfig.delCircleMemberUrl;
            url += "&gfdid=" + gfdid;
            url += "&fdids=" + Vellania.GetVellaniaID(manager.context);
            url += "&type=1";
            
            manager.callback.onLoading(manager.context.getResources().getString(RR.string.circle_loading));
            
            // All query parameters are appended before this rewrite, so it sees the full URL.
            url = CommonClass.GetReplaceUrl(url, manager.context);
            
            try
            {
                byte[] resp_data = CommonClass.GetDataFromUrlByPostData(
                        url,
                        data, Vellania.GetPostContentType());
                String sstr = CommonClass.bytes2String(resp_data);
                JSONObject reply = new JSONObject(sstr);
                
                boolean issuccess = manager.isPostSuccess(reply);

                if(issuccess)
                {
                	manager.callback.onResult(Boolean.valueOf(issuccess));
	            }
	            else
	            {
	                String msg = manager.context.getString(RR.string.circle_setting_error);

	                if(manager.callback != null)
	                {
	                	manager.callback.onError(msg);
	                }
	            }
            }
            catch (Exception ex)
            {
                String msg = manager.context.getString(RR.string.circle_setting_error);

                if(manager.callback != null)
                {
                    manager.callback.onError(msg);
                }
                ex.printStackTrace();
            }
            
        } catch (JSONException e) {
            String msg = manager.context.getString(RR.string.circle_setting_error);
            if (manager.callback != null) {
                manager.callback.onError(msg);
            }
            e.printStackTrace();
        }
	}
}
