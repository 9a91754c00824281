package com.vellania.stubs.platform;

import com.vellania.stubs.friends.FriendsApis;
import com.vellania.stubs.platform.PlatformData.User;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;
import com.vellania.stubs.platform.PlatformServer.UserApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the platform servers' stand-in: the answers to the api calls the app sends, worked out
 * from the request and PlatformData. The flags are the ones the app's code tells apart.
 */
public final class PlatformApis {

	/** qtype of the notifications (notify.VellaniaNotifyConfig). */
	static final int NOTIFY_FRIEND_REQUEST = 10047;
	static final int NOTIFY_BEADDFRIENDS_NOTNEEDVERIFY = 10075;
	public static final int NOTIFY_FRIENDS_ONLINE = 10027;
	static final int NOTIFY_SELF_INFOCHANGED = 10039;

	/** The channels friends can be imported from: the phone's contacts and the mailboxes. */
	static final List<Object> IMPORT_CHANNELS = new ArrayList<Object>();
	static {
		IMPORT_CHANNELS.add(map("id", 1, "type", "contacts", "name", "Phone contacts"));
		IMPORT_CHANNELS.add(map("id", 2, "type", "qqmail", "name", "QQ Mail"));
		IMPORT_CHANNELS.add(map("id", 3, "type", "gmail", "name", "Gmail"));
		IMPORT_CHANNELS.add(map("id", 4, "type", "msn", "name", "MSN"));
	}

	private PlatformApis() {
	}

	public static Map<String, Object> ok(Object data) {
		return map("flag", "success", "data", data);
	}

	public static Map<String, Object> fail(String flag, String info) {
		return map("flag", flag, "info", info);
	}

	public static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/**
	 * A notice about one user with every field NotifyDispatcher reads: the message-center row it
	 * lands in (id, title, weight, iftop), its subject, type and content, and the time in milliseconds.
	 */
	public static Map<String, Object> notice(int qtype, String id, String title, String subject, int type, User from,
			String content) {
		return map("qtype", qtype, "id", id, "title", title, "subject", subject, "type", type, "fdid", from.fdid,
				"name", from.name, "content", content, "time", String.valueOf(System.currentTimeMillis()), "weight", 0,
				"iftop", 0);
	}

	/**
	 * What a login answers (VellaniaDataParser.applyLoginResponse reads it); its password is the one
	 * the app logs in to the push servers with, this login's passkey. It hands out the message-box
	 * rows (pullnotifys, NotifyDispatcher.onMsgBox) and plugin news (publicplugin, onPluginNews)
	 * waiting for the user, and the count id the notify poll goes on from.
	 */
	static Map<String, Object> loginData(PlatformServer server, User user) {
		List<Object> rows = new ArrayList<Object>();
		List<Object> news = new ArrayList<Object>();
		long countId = server.data().pull(user, rows, news);
		return map("fdid", user.fdid, "labelid", user.labelId, "property", 0, "name", user.name, "sex", user.sex,
				"password", user.passkey, "sessionid", user.sessionId, "signature", user.signature,
				"ifbindaccount", user.isBound() ? 1 : 0, "ccode", user.ccode,
				"naccount", user.account != null ? user.account : "", "head", heads(server, user),
				"passkey", user.passkey, "accttype", user.accountType, "addfriendsetting", user.addFriendSetting,
				"ifpush", 1, "countid", String.valueOf(countId), "pullnotifys", rows, "publicplugin", news,
				"quicklogin", map("ifquicklogin", user.isBound() ? 1 : 0, "account",
						user.account != null ? user.account : "", "fdid", user.fdid),
				"importlist", IMPORT_CHANNELS,
				"configs", map("imserverip", "127.0.0.1", "imserverport", server.imPort,
						"fileserverip", "127.0.0.1", "fileserverport", server.filePort,
						"apnsserverip", "127.0.0.1", "apnsserverport", server.apnsPort));
	}

	/** A user as the friend lists and profiles read one, with his ifinstall for the asking app. */
	static Map<String, Object> profile(PlatformServer server, User user, User viewer, String appKey) {
		PlatformData data = server.data();
		boolean friends = viewer != null && data.areFriends(viewer.fdid, user.fdid);
		// freecontact 1: a user of the platform, not only a phone contact
		return map("fdid", user.fdid, "name", user.name, "signature", user.signature, "sex", String.valueOf(user.sex),
				"birthday", user.birthday, "cname", viewer != null ? server.friends.remark(viewer.fdid, user.fdid) : "",
				"rname", "", "ifself", viewer != null && viewer.fdid.equals(user.fdid) ? 1 : 0, "freecontact", 1,
				"ifblack", viewer != null && server.friends.isBlacklisted(viewer.fdid, user.fdid) ? 1 : 0,
				"relatecount", viewer != null ? data.mutualFriends(viewer.fdid, user.fdid) : 0,
				"head", heads(server, user), "relation", map("iffocus", friends ? 1 : 0),
				"ifinstall", FriendsApis.installed(user, appKey));
	}

	/** The user's avatars as logins and profiles carry them: the list and the default's index and id. */
	static Map<String, Object> heads(PlatformServer server, User user) {
		List<Object> heads = new ArrayList<Object>();
		int defaultIndex = 0;
		for (String headId : user.heads.keySet()) {
			if (headId.equals(user.defaultHead)) {
				defaultIndex = heads.size();
			}
			String url = server.cdnBase() + "m/" + headId;
			heads.add(map("headid", headId, "headurl", url, "orgheadurl", url));
		}
		return map("default", defaultIndex, "defaultid", user.defaultHead != null ? user.defaultHead : "", "list", heads);
	}

	/** Age in years from a "yyyy-mm-dd" birthday, 0 when unknown. */
	static int age(String birthday) {
		if (birthday == null || birthday.length() < 4) {
			return 0;
		}
		int year = parse(birthday.substring(0, 4));
		return year > 0 ? java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - year : 0;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> asMap(Object value) {
		return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<String, Object>();
	}

	static Map<String, Object> gameAccount(Request r) {
		if (r.user != null) {
			for (Map<String, Object> account : r.user.gameAccounts) {
				if (r.get("gid").equals(account.get("gid"))) {
					return account;
				}
			}
		}
		return null;
	}

	static Object appCheck(PlatformData data, Map<String, String> params) {
		PlatformData.App app = data.apps.get(params.get("appkey"));
		if (app == null) {
			return fail("appkeyinvalid", "unknown app");
		}
		String version = params.get("appversion");
		int upgrade = 0;
		if (app.latestVersion != null && version != null && compareVersions(version, app.latestVersion) < 0) {
			upgrade = app.upgradeLevel;
		}
		return ok(map("upgrade", map("upgrade", upgrade, "upgradeurl", app.upgradeUrl != null ? app.upgradeUrl : "",
				"txt", "")));
	}

	/** What the platform tells of an app it knows (engine.SoftwareInfoFetcher reads it). */
	static Object appInfo(PlatformData data, String appKey) {
		PlatformData.App app = data.app(appKey);
		if (app == null) {
			return fail("appkeyinvalid", "unknown app");
		}
		List<Object> list = new ArrayList<Object>();
		// isshow 0: no logo of the app is kept here to show
		list.add(map("appkey", appKey, "name", app.name, "url", downloadUrl(app),
				"appcode", app.packageName, "infourl", app.infoUrl, "isshow", 0));
		return ok(map("list", list));
	}

	/** Where to download an app the platform knows, as MyPlugin.getAppInfo tells it ("" if nowhere). */
	public static String downloadUrl(PlatformData.App app) {
		return app != null && app.upgradeUrl != null ? app.upgradeUrl : "";
	}

	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? parse(pa[i]) : 0;
			int y = i < pb.length ? parse(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	public static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void register(final PlatformServer server) {
		final PlatformData data = server.data();

		// start of a phone with no account signed in: its guest (a tourist until it binds an
		// account), offered the phone's last account for quick login
		server.api("MyLogin", "initlogin", new Api() {
			public Object call(Request r) {
				String imei = r.get("fd_imei");
				User user = data.deviceUser(imei);
				if (user == null || user.isBound()) {
					user = data.addUser("");
					user.name = "guest" + user.fdid;
				}
				data.login(user, imei);
				Map<String, Object> answer = loginData(server, user);
				User last;
				synchronized (data) {
					last = data.user(data.lastAccounts.get(imei));
				}
				if (last != null) {
					answer.put("quicklogin", map("ifquicklogin", 1, "account", last.account, "fdid", last.fdid));
				}
				return ok(answer);
			}
		});
		server.api("MyLogin", "checkImeiMatch", new Api() {
			public Object call(Request r) {
				User user = data.user(r.get("fd_id"));
				boolean match = user != null && r.get("fd_imei").equals(user.imei);
				return ok(map("ifmatch", match ? 1 : 0, "ifquicklogin", match && user.isBound() ? 1 : 0,
						"account", match && user.account != null ? user.account : "",
						"fdid", match ? user.fdid : ""));
			}
		});
		Api login = new Api() {
			public Object call(Request r) {
				// login sends naccount, quicklogin sends the account as fdid
				String account = r.params.containsKey("naccount") ? r.get("naccount") : r.get("fdid");
				User user = data.byAccount(account);
				if (user == null && !r.params.containsKey("naccount")) {
					user = data.user(account);
				}
				if (user == null || !user.isBound()) {
					return fail("accountnoexist", "no such account");
				}
				if (user.password == null || !user.password.equals(r.get("password"))) {
					return fail("auth", "wrong password");
				}
				data.login(user, r.get("fd_imei"));
				return ok(loginData(server, user));
			}
		};
		server.api("MyLogin", "login", login);
		server.api("MyLogin", "quicklogin", login);
		server.api("MyLogin", "checkIfRegister", new Api() {
			public Object call(Request r) {
				User user = data.byAccount(r.get("account"));
				return ok(map("ifreg", user != null ? 1 : 0, "name", user != null ? user.name : ""));
			}
		});
		server.api("MyLogin", "register", new Api() {
			public Object call(Request r) {
				String password = r.get("password");
				if (!password.equals(r.get("comfirmpassword"))) {
					return fail("passnosame", "the passwords differ");
				}
				if (password.length() < 6 || password.length() > 16) {
					return fail("passformaterr", "6 to 16 characters");
				}
				if (r.get("naccount").length() == 0) {
					return fail("accountinvalid", "no account");
				}
				if (data.byAccount(r.get("naccount")) != null) {
					return fail("accountexist", "the account exists");
				}
				// a tourist keeps its fdid when it binds an account
				User user = data.user(r.get("fdid"));
				if (user == null || user.isBound()) {
					user = data.addUser(r.get("name"));
				}
				user.account = r.get("naccount");
				user.password = password;
				user.ccode = r.get("ccode");
				user.accountType = parse(r.get("accttype"));
				if (r.get("name").length() > 0) {
					user.name = r.get("name");
				}
				data.login(user, r.get("fd_imei"));
				return ok(loginData(server, user));
			}
		});
		server.api("MyLogin", "logout", new UserApi() {
			protected Object answer(Request r) {
				r.user.passkey = "";
				r.user.sessionId = "";
				return ok(null);
			}
		});
		server.api("MyLogin", "updatePassword", new Api() {
			public Object call(Request r) {
				if (r.user == null || r.user.password == null) {
					return fail("auth", "not logged in");
				}
				if (!r.user.password.equals(r.get("oldpassword"))) {
					return fail("oldpasserr", "wrong password");
				}
				String password = r.get("newpassword");
				if (password.length() < 6 || password.length() > 16) {
					return fail("passformaterr", "6 to 16 characters");
				}
				r.user.password = password;
				return ok(null);
			}
		});
		server.api("MyLogin", "reSetPassword", new Api() {
			public Object call(Request r) {
				// a phone comes with its country code: "+8613800006666"
				String account = r.get("account");
				User found = data.byAccount(account);
				for (User user : data.users()) {
					if (user.account != null && r.get("accttype").equals("1") && account.equals(user.ccode + user.account)) {
						found = user;
					}
				}
				if (found == null) {
					return fail("accountnoexist", "no such account");
				}
				// a new password, sent to the account's phone by SMS
				found.password = String.valueOf(100000 + new Random().nextInt(900000));
				synchronized (data) {
					data.sms.put(found.ccode + found.account, "Your new password is " + found.password);
				}
				return ok(null);
			}
		});

		// login by SMS: a 4-digit code goes to the phone, checkloginsms logs in with it
		server.api("MyLogin", "loginbysms", new Api() {
			public Object call(Request r) {
				String account = r.get("account");
				if (!account.matches("[0-9]{5,15}")) {
					return fail("mobileinvalid", "not a mobile number");
				}
				String code = String.valueOf(1000 + new Random().nextInt(9000));
				String id = String.valueOf(data.nextMsgId());
				synchronized (data) {
					data.sms.put(r.get("ccode") + account, code + " is your code");
					data.smsRequests.put(id, r.get("ccode") + account);
				}
				User user = data.byAccount(account);
				return ok(map("id", id, "ifreg", user != null ? 1 : 0,
						"name", user != null ? user.name : ""));
			}
		});
		server.api("MyLogin", "checkloginsms", new Api() {
			public Object call(Request r) {
				String phone = r.get("ccode") + r.get("account");
				String sent = data.lastSms(phone);
				String requested;
				synchronized (data) {
					requested = data.smsRequests.get(r.get("id"));
				}
				if (sent == null || !phone.equals(requested) || !sent.startsWith(r.get("code") + " ")) {
					return fail("sms_code_error", "wrong code");
				}
				User user = data.byAccount(r.get("account"));
				int isNew = 0;
				if (user == null) {
					user = data.addUser(r.get("name").length() > 0 ? r.get("name") : r.get("account"));
					user.account = r.get("account");
					user.ccode = r.get("ccode");
					user.accountType = 1;
					isNew = 1;
				}
				synchronized (data) {
					data.sms.remove(phone);
					data.smsRequests.remove(r.get("id"));
				}
				data.login(user, r.get("fd_imei"));
				Map<String, Object> answer = loginData(server, user);
				answer.put("ifreg", isNew);
				return ok(answer);
			}
		});
		// the user's accounts in games
		server.api("MyLogin", "getAccount", new UserApi() {
			protected Object answer(Request r) {
				return ok(map("list", new ArrayList<Object>(r.user.gameAccounts)));
			}
		});
		server.api("MyLogin", "createAccount", new UserApi() {
			protected Object answer(Request r) {
				Map<String, Object> device = asMap(Json.parse(r.get("deviceinfo")));
				int gid = data.nextGid();
				Map<String, Object> account = map("gid", String.valueOf(gid),
						"name", r.user.name + " " + (r.user.gameAccounts.size() + 1),
						"time", String.valueOf(System.currentTimeMillis() / 1000),
						"mobilename", device.get("mobile") != null ? device.get("mobile") : "");
				r.user.gameAccounts.add(account);
				return ok(account);
			}
		});
		server.api("MyLogin", "delAccount", new Api() {
			public Object call(Request r) {
				Map<String, Object> account = gameAccount(r);
				if (account == null) {
					return fail("error", "no such account");
				}
				r.user.gameAccounts.remove(account);
				return ok(map("gid", r.get("gid")));
			}
		});
		server.api("MyLogin", "updateGName", new Api() {
			public Object call(Request r) {
				Map<String, Object> account = gameAccount(r);
				if (account == null) {
					return fail("error", "no such account");
				}
				account.put("name", r.get("name"));
				return ok(map("gid", r.get("gid"), "name", r.get("name")));
			}
		});
		server.api("MyLabel", "checkLabelType", new UserApi() {
			protected Object answer(Request r) {
				List<Object> labels = new ArrayList<Object>();
				if (r.user.account != null && String.valueOf(r.user.accountType).equals(r.get("labeltype"))) {
					labels.add(map("labelid", r.user.labelId, "label", r.user.account, "type", r.user.accountType,
							"property", 0, "ifdelete", 0));
				}
				synchronized (data) {
					for (Map<String, Object> label : r.user.labels) {
						if (String.valueOf(label.get("type")).equals(r.get("labeltype"))) {
							labels.add(label);
						}
					}
				}
				return ok(map("labellist", labels));
			}
		});
		Api friendList = new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				for (String fdid : data.friendsOf(r.user.fdid)) {
					User friend = data.user(fdid);
					String remark = server.friends.remark(r.user.fdid, fdid);
					list.add(map("fdid", friend.fdid, "name", friend.name, "pinyinname", friend.name, "weight", 0,
							"signature", friend.signature, "ifhead", friend.defaultHead != null ? 1 : 0,
							"cname", remark, "pinyincname", remark,
							"ifinstall", FriendsApis.installed(friend, r.get("fd_from")),
							"ifblack", server.friends.isBlacklisted(r.user.fdid, fdid) ? 1 : 0));
				}
				return ok(map("list", list));
			}
		};
		server.api("Friends", "getSimpleFriendList", friendList);

		// public accounts: the list with the user's follow state, follow, send a text or an image
		server.api("MyPublicAcct", "getPublicAcctList", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				synchronized (data) {
					for (PlatformData.PublicAccount account : data.publicAccounts.values()) {
						list.add(map("fdid", account.fdid, "name", account.name, "content", account.content,
								"iffollow", account.followers.contains(r.user.fdid) ? 1 : 0, "state", 1));
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("MyPublicAcct", "setFollow", new Api() {
			public Object call(Request r) {
				PlatformData.PublicAccount account = data.publicAccount(r.get("fdid"));
				if (r.user == null || account == null) {
					return fail("error", "no such account");
				}
				synchronized (data) {
					if (r.get("state").equals("1")) {
						account.followers.add(r.user.fdid);
					} else {
						account.followers.remove(r.user.fdid);
					}
				}
				return ok(null);
			}
		});
		server.api("MyPublicAcct", "sendMsg", new Api() {
			public Object call(Request r) {
				PlatformData.PublicAccount account = data.publicAccount(r.get("fdid"));
				if (r.user == null || account == null) {
					return fail("error", "no such account");
				}
				String text = r.files.containsKey("image") ? "[image]" : r.get("content");
				synchronized (data) {
					account.messages.add(new String[] { r.user.fdid, text });
				}
				return ok(map("msgid", String.valueOf(data.nextMsgId()),
						"time", String.valueOf(System.currentTimeMillis() / 1000)));
			}
		});

		// the core screens: nearby people, chat rooms and their members, contacts, access requests,
		// e-mail sent through the platform, friends imported from a mailbox
		server.api("MyPosition", "getNearbyPeople", new UserApi() {
			protected Object answer(Request r) {
				// the core list sends basestation, the friends' screens baseinfo (and a sex)
				String here = r.params.containsKey("basestation") ? r.get("basestation") : r.get("baseinfo");
				int sex = parse(r.get("sex"));
				r.user.basestation = here;
				if (r.get("gps").length() > 0) {
					server.friends.locate(r.user, r.get("gps"));
				}
				String gps = (String) server.friends.place(r.user.fdid)[1];
				List<Object> list = new ArrayList<Object>();
				for (User user : data.users()) {
					if (user != r.user && here.equals(user.basestation)
							&& (sex == 0 || sex == user.sex)) {
						Object[] place = server.friends.place(user.fdid);
						list.add(map("positionid", parse(user.fdid), "id", user.fdid, "fdid", user.fdid,
								"name", user.name, "headurl", server.cdnBase() + "userhead/0/" + user.fdid + "/100",
								"signature", user.signature, "sex", user.sex, "age", age(user.birthday),
								"time", String.valueOf(place[0]), "distance", FriendsApis.distance(gps, (String) place[1]),
								"position", here));
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("MyWifi", "getChattingRooms", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				synchronized (data) {
					for (PlatformData.ChatRoom room : data.chatRooms.values()) {
						list.add(map("fdid", room.fdid, "name", room.name, "time", String.valueOf(room.time),
								"action", map("type", "clientcirclemember", "fdid", room.fdid)));
					}
				}
				return ok(list);
			}
		});
		server.api("MyWifi", "getChattingRoomMember", new Api() {
			public Object call(Request r) {
				PlatformData.ChatRoom room;
				synchronized (data) {
					room = data.chatRooms.get(r.get("fdid"));
				}
				if (r.user == null || room == null) {
					return fail("error", "no such room");
				}
				int offset = parse(r.get("offset"));
				List<Object> list = new ArrayList<Object>();
				for (int i = offset; i < room.members.size(); i++) {
					User user = data.user(room.members.get(i));
					boolean friends = data.areFriends(r.user.fdid, user.fdid);
					list.add(map("fdid", user.fdid, "name", user.name,
							"headurl", server.cdnBase() + "userhead/0/" + user.fdid + "/100",
							"signature", user.signature, "action", map("type", "clientuserindex", "fdid", user.fdid),
							"online", 1, "offset", i + 1, "sex", user.sex,
							"relation", map("iffocus", friends ? 1 : 0, "ifhisfocus", friends ? 1 : 0)));
				}
				return ok(list);
			}
		});
		server.api("Friends", "getMulDialog", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				synchronized (data) {
					for (PlatformData.ChatRoom room : data.chatRooms.values()) {
						if (room.members.contains(r.user.fdid)) {
							list.add(map("dialogid", room.fdid, "logo", "", "subject", room.name,
									"time", String.valueOf(room.time)));
						}
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("Myindex", "getContacts", new Api() {
			public Object call(Request r) {
				User friend = data.user(r.get("friend_id"));
				if (r.user == null || friend == null) {
					return fail("error", "no such user");
				}
				List<Object> list = new ArrayList<Object>();
				if (friend.account != null) {
					boolean open = friend == r.user || data.areFriends(r.user.fdid, friend.fdid);
					list.add(map("cid", friend.name, "labelid", friend.labelId, "type", friend.accountType,
							"label", open ? friend.account : "", "ifopen", open ? 1 : 0, "title", friend.name));
				}
				Map<String, Object> answer = ok(map("list", list));
				answer.put("info", list.size() + " contacts");
				return answer;
			}
		});
		server.api("MyAccess", "accessRequest", new Api() {
			public Object call(Request r) {
				User friend = data.user(r.get("friend_id"));
				if (r.user == null || friend == null) {
					return fail("error", "no such user");
				}
				synchronized (data) {
					friend.accessRequests.add(new String[] { r.user.fdid, r.get("type"), r.get("id"), r.get("message") });
				}
				Map<String, Object> answer = ok(null);
				answer.put("info", "request sent");
				return answer;
			}
		});
		server.api("MyAchieve", "sendEmail", new UserApi() {
			protected Object answer(Request r) {
				if (!r.get("label").contains("@")) {
					return fail("error", "not an e-mail address");
				}
				synchronized (data) {
					r.user.sentMails.add(new String[] { r.get("label"), r.get("title"), r.get("content") });
				}
				Map<String, Object> answer = ok(null);
				answer.put("info", "mail sent");
				return answer;
			}
		});
		server.api("FdUser", "accountImport", new UserApi() {
			protected Object answer(Request r) {
				PlatformData.Mailbox box;
				synchronized (data) {
					box = data.mailboxes.get(r.get("type") + ":" + r.get("label"));
				}
				if (box == null || !box.password.equals(r.get("password"))) {
					return fail("error", "wrong account or password");
				}
				synchronized (data) {
					r.user.imported.put(box.address, new ArrayList<String>(box.contacts));
				}
				Map<String, Object> answer = ok(map("message", box.contacts.size() + " contacts imported"));
				answer.put("info", "import done");
				return answer;
			}
		});

		server.api("MyNotify", "notify", new UserApi() {
			protected Object answer(Request r) {
				long countId = parse(r.get("countid"));
				data.polled(r.user.fdid);
				List<Map<String, Object>> list = data.notificationsAfter(r.user.fdid, countId);
				long next = countId;
				for (Map<String, Object> n : list) {
					next = Math.max(next, (Long) n.get("notifyid"));
				}
				synchronized (data) {
					r.user.countId = Math.max(r.user.countId, next);
				}
				return ok(map("countid", String.valueOf(next), "renotify", 0, "list", list));
			}
		});

		server.api("FdUser", "addFriend", new UserApi() {
			protected Object answer(Request r) {
				User friend = data.user(r.get("friendid"));
				if (friend == null || friend == r.user) {
					return fail("usernoexist", "no such user");
				}
				if (data.areFriends(r.user.fdid, friend.fdid)) {
					return fail("addfralready", "already friends");
				}
				if (friend.addFriendSetting == 1) {
					// the user verifies friends: the request goes to him with the text the sender wrote
					if (r.get("content").length() == 0) {
						return fail("friendneedrequest", "the user verifies friends");
					}
					data.request(r.user, friend, r.get("content"));
					return ok(map("friendid", friend.fdid));
				}
				data.makeFriends(r.user.fdid, friend.fdid);
				Map<String, Object> me = profile(server, r.user, friend, r.get("fd_from"));
				me.put("qtype", NOTIFY_BEADDFRIENDS_NOTNEEDVERIFY);
				data.notify(friend.fdid, me);
				return ok(profile(server, friend, r.user, r.get("fd_from")));
			}
		});
		Api search = new UserApi() {
			protected Object answer(Request r) {
				String label = r.get("label").toLowerCase();
				List<Object> list = new ArrayList<Object>();
				for (User user : data.users()) {
					if (user != r.user && label.length() > 0 && (user.name.toLowerCase().contains(label)
							|| user.fdid.equals(label) || label.equals(user.account)
							|| label.equals(user.ccode + user.account))) {
						list.add(map("fdid", user.fdid, "friendid", user.fdid, "name", user.name,
								"label", user.account != null ? user.account : user.fdid));
					}
				}
				return ok(map("list", list));
			}
		};
		server.api("FdUser", "searchFriend", search);
		server.api("FdUser", "searchUser", search);
		server.api("FdUser", "doAction", new UserApi() {
			protected Object answer(Request r) {
				String field = r.get("inftcid");
				String content = r.get("content");
				if (field.equals("name")) {
					r.user.name = content;
				} else if (field.equals("sex")) {
					r.user.sex = parse(content);
				} else if (field.equals("age")) {
					r.user.birthday = content;
				} else if (field.equals("signature")) {
					r.user.signature = content;
				} else {
					return fail("error", "unknown field " + field);
				}
				// the user's phones are told of the change (NotifyDispatcher.onSelfInfoChanged)
				data.notify(r.user.fdid, map("qtype", NOTIFY_SELF_INFOCHANGED, "fdid", r.user.fdid, "name", r.user.name,
						"head", heads(server, r.user)));
				return ok(null);
			}
		});
		server.api("FdUser", "sendPushShare", new UserApi() {
			protected Object answer(Request r) {
				r.user.shares.add(r.get("content"));
				return ok(null);
			}
		});
		// avatars: upload one (uploadDefaultHead makes it the default), set the default, delete one
		Api upload = new UserApi() {
			protected Object answer(Request r) {
				byte[] image = r.files.get("image");
				if (image == null || image.length == 0) {
					return fail("error", "no image");
				}
				String headId = data.addHead(r.user, image);
				if (r.get("m").equalsIgnoreCase("uploadDefaultHead")) {
					r.user.defaultHead = headId;
				}
				String url = server.cdnBase() + "m/" + headId;
				return ok(map("flag", 1, "headid", headId, "headurl", url, "orgheadurl", url));
			}
		};
		server.api("MyImage", "uploadDefaultHead", upload);
		server.api("MyImage", "uploadHead", upload);
		server.api("MyImage", "setHead", new Api() {
			public Object call(Request r) {
				if (r.user == null || !r.user.heads.containsKey(r.get("headid"))) {
					return fail("error", "no such avatar");
				}
				r.user.defaultHead = r.get("headid");
				return ok(map("defaultid", r.user.defaultHead));
			}
		});
		server.api("MyImage", "deleteHead", new Api() {
			public Object call(Request r) {
				String headId = r.get("headid");
				if (r.user == null || !r.user.heads.containsKey(headId)) {
					return fail("error", "no such avatar");
				}
				if (headId.equals(r.user.defaultHead)) {
					return fail("error", "the default avatar cannot be deleted");
				}
				r.user.heads.remove(headId);
				return ok(map("defaultid", r.user.defaultHead));
			}
		});
		server.api("MyIndex", "getMulUserIndex", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				for (String fdid : r.get("fdids").split(",")) {
					User user = data.user(fdid.trim());
					if (user != null) {
						list.add(profile(server, user, r.user, r.get("fd_from")));
					}
				}
				return ok(map("list", list));
			}
		});
		// what an app is, where to get it and how to start it (the apps' icons and downloads)
		server.api("MyPlugin", "getAppInfo", new Api() {
			public Object call(Request r) {
				return appInfo(data, r.get("appkey"));
			}
		});
	}
}
