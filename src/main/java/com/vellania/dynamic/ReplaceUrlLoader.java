/*
 * When the action fires, takes the upurl of the newest stored row for the view's minId, rewrites
 * it with GetReplaceUrl, and loads it through the view's fetcher and load callback. A null or
 * empty URL does nothing.
 */
package com.vellania.dynamic;

import com.vellania.core.ActionCallback;
import com.vellania.core.CommonClass;

class ReplaceUrlLoader implements ActionCallback {
	final DynamicMainView mainView;                     

	ReplaceUrlLoader(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onAction()
	{
		String upUrl = mainView.dbManager.getUpUrl(mainView.dynamicInfo.minId);
		if(upUrl != null && upUrl.length() > 0) {
			upUrl = CommonClass.GetReplaceUrl(upUrl, mainView);
			mainView.fetcher.load(upUrl, mainView.loadCallback, true, mainView.networkClient);
		}
	}
}
