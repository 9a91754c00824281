/*
 * Receives the result of a plugin enable or disable request.
 */
package com.vellania.forum.plugin;

public interface PluginCallback {

	void onError();
	void onEnabled(String pluginId);
	void onDisabled(String pluginId);
}
