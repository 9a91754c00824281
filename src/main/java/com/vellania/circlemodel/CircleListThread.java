/*
 * Fetches the given user's circle list on a background thread. It stores each parsed CircleInfo
 * through the supplied CircleInfoStorage, then hands the whole list to the manager's callback.
 * Loading, result and failure are all reported through CircleManager.callback.
 */
package com.vellania.circlemodel;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.engine.ServerConfig;

import java.util.ArrayList;

import org.json.JSONObject;

class CircleListThread extends Thread {
	private final String fdid;
	private final CircleInfoStorage itemListener;
    final CircleManager manager;

    CircleListThread(CircleManager manager, String fdid, CircleInfoStorage itemListener) {
        this.manager = manager;
		this.fdid = fdid;
		this.itemListener = itemListener;
	}

	@Override
	public void run() {
        if (manager.callback != null) {
        	manager.callback
                    .onLoading(manager.context.getResources().getString(RR.string.circle_list_loading));
        }
        
        String url = ServerConfig.myAllCircleListUrl;
        url = CommonClass.GetReplaceUrl(url, manager.context);
        // fdid is appended after GetReplaceUrl, so the rewrite does not see this parameter.
        url += ("&fdid=" + fdid);
             
        try {

            byte[] resp_data = CommonClass.GetDataFromUrl(url);
            String sstr = CommonClass.bytes2String(resp_data);
            JSONObject jcircles = new JSONObject(sstr);
            
            // This is null when the flag is not "success" or the list is empty; then nothing is
            // stored and onResult receives null.
            ArrayList circles = manager.parseGroupList(jcircles);
            if (circles != null && itemListener != null)
            {
                for (int i = 0; i < circles.size(); i++)
                {
                    CircleInfo circle = (CircleInfo) circles.get(i);
                    itemListener.save(circle);
                }
            }
            if (manager.callback != null)
            {
                manager.callback.onResult(circles);
            }
        } catch (Exception ex)
        {
            String msg = manager.context.getString(RR.string.circle_setting_error);
            if (manager.callback != null) {
                manager.callback.onError(msg);
            }
            ex.printStackTrace();
        }
	}
}
