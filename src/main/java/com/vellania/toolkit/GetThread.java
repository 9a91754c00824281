/*
 * Fetches a URL on its own thread and reports through the callback: the bytes on success, the
 * no-data code when the fetch returns null, or the connect code on any exception.
 */
package com.vellania.toolkit;

import com.vellania.core.CommonClass;

class GetThread extends Thread {
	private final String url;
	private final NetworkDataCallback callback;
	
	GetThread(String url,NetworkDataCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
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
