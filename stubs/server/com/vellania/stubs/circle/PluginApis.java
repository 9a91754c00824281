package com.vellania.stubs.circle;

import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the platform servers' stand-in: the plugins a user installs (MyPlugin: the plugin
 * index, install, uninstall) and the forum plugins a user switches on or off (MyPublicAcct:
 * getPlugList, setPlugin). Kept in memory for the life of one server.
 */
public class PluginApis {

	public static class Plugin {
		public final String id;
		public String name;
		public String content = "";
		public final Set<String> users = new LinkedHashSet<String>();

		Plugin(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	final PlatformServer server;
	/** Plugins listed in the plugin index; users are those who installed them. */
	public final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	/** Forum plugins; users are those who switched them on. */
	public final Map<String, Plugin> forumPlugins = new LinkedHashMap<String, Plugin>();
	private int next = 701;

	private PluginApis(PlatformServer server) {
		this.server = server;
	}

	public static PluginApis register(PlatformServer server) {
		PluginApis apis = new PluginApis(server);
		apis.registerPlugins();
		return apis;
	}

	public synchronized Plugin addPlugin(String name) {
		Plugin plugin = new Plugin(String.valueOf(next++), name);
		plugins.put(plugin.id, plugin);
		return plugin;
	}

	public synchronized Plugin addForumPlugin(String name) {
		Plugin plugin = new Plugin(String.valueOf(next++), name);
		forumPlugins.put(plugin.id, plugin);
		return plugin;
	}

	/** A plugin of the index as PluginMainView reads it. */
	static Map<String, Object> indexEntry(Plugin plugin) {
		return PlatformApis.map("plugid", Integer.parseInt(plugin.id), "name", plugin.name, "content", plugin.content,
				"logo", "", "info", "", "pushurl", "");
	}

	/** Installs or uninstalls (or switches on or off) the plugin named by the id parameter for the user. */
	synchronized Object set(Map<String, Plugin> from, Request request, String idParam, boolean on) {
		Plugin plugin = from.get(request.get(idParam));
		if (request.user == null || plugin == null) {
			return PlatformApis.fail("fail", "no such plugin");
		}
		if (on) {
			plugin.users.add(request.user.fdid);
		} else {
			plugin.users.remove(request.user.fdid);
		}
		return PlatformApis.ok(null);
	}

	private void registerPlugins() {
		server.api("MyPlugin", "getPluginIndex", new Api() {
			public Object call(Request request) {
				List<Object> installed = new ArrayList<Object>();
				List<Object> others = new ArrayList<Object>();
				synchronized (PluginApis.this) {
					for (Plugin plugin : plugins.values()) {
						boolean mine = request.user != null && plugin.users.contains(request.user.fdid);
						(mine ? installed : others).add(indexEntry(plugin));
					}
				}
				return PlatformApis.ok(PlatformApis.map("installlist", installed, "uninstalllist", others));
			}
		});
		server.api("MyPlugin", "installPlugin", new Api() {
			public Object call(Request request) {
				return set(plugins, request, "plugid", true);
			}
		});
		server.api("MyPlugin", "uninstallPlugin", new Api() {
			public Object call(Request request) {
				return set(plugins, request, "plugid", false);
			}
		});
		server.api("MyPublicAcct", "getPlugList", new Api() {
			public Object call(Request request) {
				List<Object> list = new ArrayList<Object>();
				synchronized (PluginApis.this) {
					for (Plugin plugin : forumPlugins.values()) {
						boolean on = request.user != null && plugin.users.contains(request.user.fdid);
						list.add(PlatformApis.map("pid", plugin.id, "name", plugin.name, "logo", "", "msg", "",
								"ifdefault", 0, "ifuse", on ? 1 : 0, "content", plugin.content));
					}
				}
				return PlatformApis.ok(PlatformApis.map("list", list));
			}
		});
		server.api("MyPublicAcct", "setPlugin", new Api() {
			public Object call(Request request) {
				return set(forumPlugins, request, "pid", "1".equals(request.get("state")));
			}
		});
	}
}
