/*
 * Listens for plugin changes on behalf of PluginMainView. Only onOpen, which enablePlugin and
 * disablePlugin trigger, reacts, by posting MSG_REFRESH.
 */
package com.vellania.forum.plugin;

class PluginMainCallback implements PluginChangeListener{

	final PluginMainView mainView;
	PluginMainCallback(PluginMainView view)
	{
		mainView = view;
	}
	@Override
	public void onOpen(String 插件Id) {
		mainView.SendEmptyMessage(mainView.MSG_REFRESH);
	}

	@Override
	public void onClose(String 插件Id) {
	}

	@Override
	public void onInstall(String 插件Id) {
		
	}

	@Override
	public void onUninstall(String 插件Id) {
		
	}

}
