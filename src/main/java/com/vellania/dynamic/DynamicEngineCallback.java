package com.vellania.dynamic;

import com.vellania.engine.MainListListener;

/**
 * A change of the share counter's whole list triggers a count refresh on the main view's handler.
 * Single item changes are ignored.
 */
class DynamicEngineCallback implements MainListListener {
	final DynamicMainView mainView;                     

	DynamicEngineCallback(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onDataChanged()
	{
		mainView.SendEmptyMessage(mainView.MSG_COUNT_UPDATE);
	}

	@Override
	public void onItemChanged(String s)
	{
	}
}
