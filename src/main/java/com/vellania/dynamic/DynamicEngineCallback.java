package com.vellania.dynamic;

import com.vellania.engine.EngineCallback;

/**
 * Engine completion triggers a count refresh on the main view's handler. Messages from the engine
 * are ignored.
 */
class DynamicEngineCallback implements EngineCallback {
	final DynamicMainView mainView;                     

	DynamicEngineCallback(DynamicMainView dynamicmainview)
	{
		super();
		mainView = dynamicmainview;
	}

	@Override
	public void onComplete()
	{
		mainView.SendEmptyMessage(mainView.MSG_COUNT_UPDATE);
	}

	@Override
	public void onMessage(String s)
	{
	}
}
