/*
 * Requests a URL and posts 1 to the handler when the JSON reply's flag is exactly "success", else
 * 0.
 */
package com.vellania.engine;

import android.os.Handler;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class ResultFlagThread extends Thread {

	private final String url;
	private final Handler handler;

	ResultFlagThread(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		super.run();

		try {
			byte[] back = CommonClass.GetDataFromUrl(url);
			String resp = CommonClass.bytes2String(back);
			if (resp != null) {
				JSONObject jo = new JSONObject(resp);
				String flag = CommonClass.getJsonString(jo,
						"flag");
				// For example {"flag":"success"} sends 1, while {"flag":"fail"}, a missing flag, a
				// null body or a parse error all send 0.
				if (flag != null && flag.equals("success")) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(0);
		}
	}

}
