/*
 * Runs the map-encoding httpPost on its own thread and routes the outcome to the callback:
 * response bytes, the no-data code for a null result, or the connect code for any exception. A
 * null callback drops the result.
 */
package com.vellania.toolkit;

import java.util.HashMap;

class PostMapThread extends Thread {
	private final String url;
	private final HashMap params;
	private final NetworkDataCallback callback;
	
	PostMapThread(String url,HashMap params,NetworkDataCallback callback) {
		this.url = url;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		try {
			byte[] data = NetWorkTools.httpPost(url, params);
			if (callback != null) {
				if (data != null) {
					callback.OnData(data);
				} else {
					callback.OnError(ToolsKit.NETWORK_ERROR_NODATA);
				}
			}
		} catch (Exception e) {
			if (callback != null) {
				callback.OnError(ToolsKit.NETWORK_ERROR_CONNECT);
			}
		}
	}
}
