/*
 * Runs one DynamicLoader request off the UI thread. It downloads the URL, lets the loader parse
 * and store the response, reports through the LoadCallback and clears the loading flag.
 */
package com.vellania.dynamic;

import com.vellania.core.CommonClass;

class DetailRequestThread extends Thread {
	final DynamicLoader owner;
	private final String url;
	private final LoadCallback callback;
	private final DynamicListenerHub idListener;
	DetailRequestThread(DynamicLoader owner, String url,LoadCallback callback,DynamicListenerHub idListener) {
		this.owner    = owner;
		this.url      = url;
		this.callback = callback;
		this.idListener = idListener;
	}
	public void run() {
		super.run();
		if (url != null && url.length() > 0) {
			try {
				byte response[] = CommonClass.GetDataFromUrl(url);
				int addCount = owner.parseResponse(callback, response,idListener);
				// Sleeps a full extra 2000 ms when the load ended within two seconds of load().
				// For example, finishing at 500 ms means onLoaded fires near 2500 ms.
				if(CommonClass.getCurrentTime() - owner.loadTime<2000){
					sleep(2000);
				}
				if (callback != null) {
					// addCount is -1 when the response flag was not success.
					callback.onLoaded(addCount, owner.refreshed);
				}
				owner.loading = false;
			} catch (Exception e) {
				// On any failure, finishLoad clears loading and calls onFinished instead of
				// onLoaded.
				owner.finishLoad(callback);
				e.printStackTrace();
			}
		} else {
			if (callback != null) {
				callback.onNoUrl();
			}
			owner.loading = false;
		}
	}
}
