/*
 * Turns each request outcome into one message for PluginSettingView, MSG_ERROR, MSG_OPENED or
 * MSG_CLOSED, posted from the request thread.
 */
package com.vellania.forum.plugin;

class PluginSettingCallback implements PluginCallback{

	final PluginSettingView settingView;
	PluginSettingCallback(PluginSettingView settingView)
	{
		this.settingView = settingView;
	}
	
	@Override
	public void onError() {
		settingView.SendEmptyMessage(settingView.MSG_ERROR);
	}

	@Override
	public void onEnabled(String 插件Id) {
		settingView.SendEmptyMessage(settingView.MSG_OPENED);
	}

	@Override
	public void onDisabled(String 插件Id) {
		settingView.SendEmptyMessage(settingView.MSG_CLOSED);
	}

}
