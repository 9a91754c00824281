/*
 * Callbacks, each given a plugin id, for when a plugin is opened, closed, installed or
 * uninstalled.
 */
package com.vellania.forum.plugin;

public interface PluginChangeListener {
    // 打开了
    public void onOpen(String pid);
    // 关闭了
    public void onClose(String pid);
    // 安装了一个新插件
    public void onInstall(String pid);
    // 卸载了一个插件.
    public void onUninstall(String pid);
}
