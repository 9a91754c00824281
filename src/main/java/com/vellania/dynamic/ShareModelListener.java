/*
 * Turns every share-model change into an MSG_REFRESH message sent to the main view.
 */
package com.vellania.dynamic;

import com.vellania.sharemodel.ShareChangeListener;

class ShareModelListener implements ShareChangeListener {
	final DynamicMainView mainView;

	ShareModelListener(DynamicMainView dynamicmainview) {
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onChanged() {
		mainView.SendEmptyMessage(mainView.MSG_REFRESH);
	}
}
