/*
 * Sends one set-head request on its own thread. A "success" flag triggers a search refresh
 * dispatch and then onSuccess; anything else leads to onFailure.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;
import com.vellania.engine.EngineLog;

import org.json.JSONObject;

class SetDefaultHeadThread extends Thread {
	private final String url;
	private final SetDefaultHeadCallback callback;
	
	SetDefaultHeadThread(String u, SetDefaultHeadCallback cb) {
		url = u;
		callback = cb;
	}
	
	@Override
	public void run() {
		super.run();
		
		boolean rtn = false;
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			// No data, a flag other than "success" or any exception all leave rtn false.
			if (data != null) {
				String jsonBody = CommonClass.bytes2String(data);
				JSONObject obj = new JSONObject(jsonBody);
				if (obj.getString("flag").equals("success")) {
					rtn = true;
				}
				else {
					rtn = false;
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("setDefaultHeadImageUrl", e.toString());
		}
		
		// When there is no callback, the refresh dispatch is skipped as well.
		if (callback != null) {
			if (rtn) {
				SearchEventDispatcher.getInstance().dispatchRefresh();
				callback.onSuccess();
			}
			else {
				callback.onFailure();
			}
		}
		return;
	}
}
