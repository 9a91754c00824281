/*
 * Posts a ready-made byte body to a URL on its own thread, with no content type passed. It reports
 * the response bytes, the no-data code on a null result, or the connect code on any exception,
 * through the callback when one is set.
 */
package com.vellania.toolkit;

import com.vellania.core.CommonClass;

class PostBytesThread extends Thread {
	private final String url;
	private final byte[] postData;
	private final NetworkDataCallback callback;

	PostBytesThread(String url,byte[] postData,NetworkDataCallback callback) {
		this.url = url;
		this.postData = postData;
		this.callback = callback;
	}

	@Override
	public void run() {
		super.run();

		try {
			byte[] data = CommonClass.GetDataFromUrlByPostData(url,postData, null);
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
