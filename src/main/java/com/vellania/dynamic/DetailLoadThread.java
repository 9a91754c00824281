/*
 * Downloads a detail page's comments off the UI thread, parses the body as a JSON object and hands
 * it to the view's comment adapter before hiding the loader.
 */
package com.vellania.dynamic;

import com.vellania.core.CommonClass;

import org.json.JSONObject;

class DetailLoadThread extends Thread {
	final DynamicDetailView view;
	private final String url;

	DetailLoadThread(DynamicDetailView view, String url) {
		this.view = view;
		this.url = url;
	}

	public void run() {
		String realUrl = CommonClass.GetReplaceUrl(url, view);
		if (realUrl != null) {
			JSONObject json;
			try {
				byte response[] = CommonClass.GetDataFromUrl(realUrl);
				String data = CommonClass.bytes2String(response);
				json = new JSONObject(data);
				view.commentAdapter.onRefreshResponse(view, view.dynamicId,
						json);
				view.SendEmptyMessage(DynamicDetailView.MSG_HIDE_LOADING);
			} catch (Exception e) {
				// Any failure, including a body that is not a JSON object, sends the network-error
				// message instead of hiding the loader.
				view.SendEmptyMessage(DynamicDetailView.MSG_NETWORK_ERROR);
				e.printStackTrace();
			}
		}
	}
}
