package com.vellania.stubs.ui;

import static com.vellania.stubs.platform.PlatformApis.fail;
import static com.vellania.stubs.platform.PlatformApis.map;
import static com.vellania.stubs.platform.PlatformApis.ok;

import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;
import com.vellania.stubs.platform.PlatformServer.UserApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform servers' stand-in: the calls of the settings screens (FdUser addFriendSetting,
 * setPush), of search on the net (fduser getImportSnsUser: the users found through an imported
 * network label) and of the friends-playing list (Friends getFriendApp: what the signed-in user's
 * friends play). Kept in memory for the life of one server; registered with register(server).
 */
public class UiApis {

	final PlatformServer server;
	/** Users found through each imported network label. */
	final Map<String, List<String>> labelUsers = new LinkedHashMap<String, List<String>>();
	/** What each user plays last: app key, app name, time in seconds. */
	final Map<String, Object[]> playing = new LinkedHashMap<String, Object[]>();
	/** Users who turned push off. */
	final List<String> pushOff = new ArrayList<String>();

	private UiApis(PlatformServer server) {
		this.server = server;
	}

	public static UiApis register(PlatformServer server) {
		UiApis apis = new UiApis(server);
		apis.registerApis();
		return apis;
	}

	public synchronized void addLabelUser(String labelId, String fdid) {
		if (!labelUsers.containsKey(labelId)) {
			labelUsers.put(labelId, new ArrayList<String>());
		}
		labelUsers.get(labelId).add(fdid);
	}

	public synchronized void play(String fdid, String appKey, String appName, long timeSeconds) {
		playing.put(fdid, new Object[] { appKey, appName, timeSeconds });
	}

	public synchronized boolean isPushOn(String fdid) {
		return !pushOff.contains(fdid);
	}

	private void registerApis() {
		server.api("FdUser", "addFriendSetting", new UserApi() {
			protected Object answer(Request request) {
				request.user.addFriendSetting = "1".equals(request.get("type")) ? 1 : 0;
				return ok(map());
			}
		});
		server.api("FdUser", "setPush", new UserApi() {
			protected Object answer(Request request) {
				boolean on = "1".equals(request.get("ifpush"));
				synchronized (UiApis.this) {
					pushOff.remove(request.user.fdid);
					if (!on) {
						pushOff.add(request.user.fdid);
					}
				}
				return ok(map("ifpush", on ? 1 : 0));
			}
		});
		server.api("FdUser", "getImportSnsUser", new Api() {
			public Object call(Request request) {
				List<Object> list = new ArrayList<Object>();
				List<String> fdids;
				synchronized (UiApis.this) {
					fdids = labelUsers.get(request.get("labelid"));
				}
				if (fdids == null) {
					return fail("fail", "nolabel");
				}
				for (String fdid : fdids) {
					PlatformData.User user = server.data().user(fdid);
					boolean friend = request.user != null && server.data().areFriends(request.user.fdid, fdid);
					list.add(map("fdid", fdid, "name", user != null ? user.name : "", "iffriend", friend ? 1 : 0));
				}
				return ok(map("list", list));
			}
		});
		server.api("Friends", "getFriendApp", new UserApi() {
			protected Object answer(Request request) {
				List<Object> list = new ArrayList<Object>();
				for (String fdid : server.data().friendsOf(request.user.fdid)) {
					Object[] app;
					synchronized (UiApis.this) {
						app = playing.get(fdid);
					}
					PlatformData.User friend = server.data().user(fdid);
					if (app != null && friend != null) {
						list.add(map("content", friend.name, "appkey", app[0], "name", app[1], "weight", "0", "new", "1",
								"time", String.valueOf(app[2])));
					}
				}
				return ok(map("list", list));
			}
		});
	}
}
