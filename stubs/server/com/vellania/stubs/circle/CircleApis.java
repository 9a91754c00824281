package com.vellania.stubs.circle;

import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;
import com.vellania.stubs.platform.PlatformServer.UserApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the platform servers' stand-in: the circle (MyCircle) calls, kept in memory for the life
 * of one server. register(server) adds them, and ShareApis' share and feed calls and PluginApis'
 * plugin calls, to a PlatformServer.
 */
public class CircleApis {

	/** One circle: its members (fdids, the creator first) and the users who asked to join. */
	public static class Circle {
		public final String gfdid;
		public String name;
		public String desc = "";
		public String creator;
		public String logo;
		public final Set<String> members = new LinkedHashSet<String>();
		public final Map<String, String> applications = new LinkedHashMap<String, String>();

		Circle(String gfdid) {
			this.gfdid = gfdid;
		}
	}

	/** qtype of the notices the app is sent (notify.VellaniaNotifyConfig). */
	public static final int NOTIFY_MSGBOX = 10010, NOTIFY_CIRCLE_SHARE = 10022, NOTIFY_LOAD_CIRCLELISTINFO = 10042,
			NOTIFY_FRIENDS_REQUEST_JOIN_CIRCLE = 10053, NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE = 10054,
			NOTIFY_AGREE_FRIENDS_JOIN_CIRCLE = 10055, NOTIFY_BE_KICKED_OUT = 10056, NOTIFY_CIRCLE_MEMBER_CHANGED = 10057,
			NOTIFY_PLUGIN_NEWS = 10071;

	final PlatformServer server;
	/** The shares and feeds, and the plugins, answered by the same server. */
	public ShareApis shares;
	public PluginApis plugins;
	final Map<String, Circle> circles = new LinkedHashMap<String, Circle>();
	final Map<String, byte[]> logos = new LinkedHashMap<String, byte[]>();
	private int nextId = 5001;

	private CircleApis(PlatformServer server) {
		this.server = server;
	}

	public static CircleApis register(PlatformServer server) {
		CircleApis apis = new CircleApis(server);
		apis.registerCircles();
		apis.shares = ShareApis.register(server, apis);
		apis.plugins = PluginApis.register(server);
		return apis;
	}

	public synchronized Circle addCircle(String name, String creator, String... members) {
		Circle circle = new Circle(String.valueOf(nextId++));
		circle.name = name;
		circle.creator = creator;
		circle.members.add(creator);
		for (String member : members) {
			circle.members.add(member);
		}
		circles.put(circle.gfdid, circle);
		return circle;
	}

	public synchronized Circle circle(String gfdid) {
		return circles.get(gfdid);
	}

	/** How many circles the user is a member of. */
	public synchronized int circlesOf(String fdid) {
		int count = 0;
		for (Circle circle : circles.values()) {
			count += circle.members.contains(fdid) ? 1 : 0;
		}
		return count;
	}

	/** A circle as the app reads it (CircleManager.parseGroupInfo / parseGroupList). */
	synchronized Map<String, Object> info(Circle circle, PlatformData.User viewer) {
		PlatformData.User creator = server.data().user(circle.creator);
		return PlatformApis.map("gfdid", circle.gfdid, "groupname", circle.name, "groupdesc", circle.desc, "membercount",
				circle.members.size(), "pushgroupset", 1, "cname", creator != null ? creator.name : "", "ifmember",
				viewer != null && circle.members.contains(viewer.fdid) ? 1 : 0);
	}

	synchronized List<Object> members(Circle circle, Iterable<String> fdids) {
		List<Object> list = new ArrayList<Object>();
		for (String fdid : fdids) {
			PlatformData.User user = server.data().user(fdid);
			if (user != null) {
				list.add(PlatformApis.map("id", circle.gfdid + "_" + fdid, "fdid", fdid, "name", user.name, "signature",
						user.signature, "sex", user.sex));
			}
		}
		return list;
	}

	/** A message-box row (NotifyDispatcher.onMsgBox) with one new item from a user; action: what a tap on it does, or null. */
	static Map<String, Object> row(String id, String title, PlatformData.User from, String content, Object action) {
		Map<String, Object> row = PlatformApis.notice(NOTIFY_MSGBOX, id, title, title, 0, from, content);
		row.put("mailcount", "1");
		row.put("image", "res://homepage_circle_information_icon");
		row.put("action", action);
		return row;
	}

	/** Tells users (but the one who made it) of a change to a circle: a notice of that qtype. */
	synchronized void tell(Circle circle, int qtype, Iterable<String> to, String by) {
		for (String fdid : to) {
			if (!fdid.equals(by)) {
				server.data().notify(fdid, PlatformApis.map("qtype", qtype, "gfdid", circle.gfdid, "name", circle.name, "fdid", by));
			}
		}
	}

	/**
	 * Users join a circle (invited by a member: NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE, or let in by its
	 * creator: NOTIFY_AGREE_FRIENDS_JOIN_CIRCLE). Each is told, with a message row that opens the
	 * circle list, and the members before them are told of the change. Returns who joined.
	 */
	public synchronized List<String> join(Circle circle, String by, int qtype, List<String> fdids) {
		List<String> before = new ArrayList<String>(circle.members);
		List<String> added = new ArrayList<String>();
		for (String fdid : fdids) {
			if (server.data().user(fdid) != null && circle.members.add(fdid)) {
				added.add(fdid);
			}
		}
		if (!added.isEmpty()) {
			tell(circle, NOTIFY_CIRCLE_MEMBER_CHANGED, before, by);
			tell(circle, qtype, added, by);
			for (String fdid : added) {
				server.data().notify(fdid, row("grouplist", "Circles", server.data().user(by), "You joined " + circle.name,
						PlatformApis.map("type", "opengrouplist")));
			}
		}
		return added;
	}

	static List<String> ids(String commaList) {
		List<String> ids = new ArrayList<String>();
		for (String id : commaList.split(",")) {
			if (id.trim().length() > 0) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	private void registerCircles() {
		server.api("MyCircle", "getMyAllCircleList", new Api() {
			public Object call(Request request) {
				List<Object> list = new ArrayList<Object>();
				synchronized (CircleApis.this) {
					for (Circle circle : circles.values()) {
						if (circle.members.contains(request.get("fdid"))) {
							list.add(info(circle, request.user));
						}
					}
				}
				return PlatformApis.ok(PlatformApis.map("list", list));
			}
		});
		server.api("MyCircle", "getCircleInfo", new Api() {
			public Object call(Request request) {
				Circle circle = circle(request.get("gfdid"));
				return circle != null ? PlatformApis.ok(info(circle, request.user)) : PlatformApis.fail("fail", "no such circle");
			}
		});
		server.api("MyCircle", "searchFriendCircleList", new Api() {
			public Object call(Request request) {
				List<Object> list = new ArrayList<Object>();
				synchronized (CircleApis.this) {
					for (Circle circle : circles.values()) {
						if (circle.name.contains(request.get("groupname"))) {
							list.add(info(circle, request.user));
						}
					}
				}
				return PlatformApis.ok(PlatformApis.map("list", list));
			}
		});
		server.api("MyCircle", "uploadCircleHead", new Api() {
			public Object call(Request request) {
				byte[] image = request.files.get("image");
				if (request.user == null || image == null) {
					return PlatformApis.fail("fail", "no image");
				}
				synchronized (CircleApis.this) {
					String id = "logo" + (logos.size() + 1);
					logos.put(id, image);
					Circle circle = circles.get(request.get("gfdid"));
					if (circle != null) {
						circle.logo = id;
					}
					return PlatformApis.ok(PlatformApis.map("id", id));
				}
			}
		});
		server.api("MyCircle", "createCircle", new Api() {
			public Object call(Request request) {
				if (request.user == null || request.get("groupname").length() == 0 || !logos.containsKey(request.get("logo"))) {
					return PlatformApis.fail("fail", "cannot create");
				}
				Circle circle = addCircle(request.get("groupname"), request.user.fdid);
				synchronized (CircleApis.this) {
					circle.desc = request.get("groupdesc");
					circle.logo = request.get("logo");
				}
				join(circle, request.user.fdid, NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE, ids(request.get("fdids")));
				return PlatformApis.ok(info(circle, request.user));
			}
		});
		server.api("MyCircle", "getCircleMemberList", new Api() {
			public Object call(Request request) {
				Circle circle = circle(request.get("gfdid"));
				return circle != null ? PlatformApis.ok(PlatformApis.map("list", members(circle, new ArrayList<String>(circle.members))))
						: PlatformApis.fail("fail", "no such circle");
			}
		});
		server.api("MyCircle", "inviteCircleMember", new Api() {
			public Object call(Request request) {
				Circle circle = circle(request.get("gfdid"));
				if (circle == null || request.user == null || !circle.members.contains(request.user.fdid)) {
					return PlatformApis.fail("fail", "not a member");
				}
				List<String> added = join(circle, request.user.fdid, NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE, ids(request.get("fdids")));
				return PlatformApis.ok(PlatformApis.map("list", members(circle, added)));
			}
		});
		server.api("MyCircle", "delCircleMember", new Api() {
			public Object call(Request request) {
				Circle circle = circle(request.get("gfdid"));
				if (circle == null || request.user == null || !circle.members.contains(request.user.fdid)) {
					return PlatformApis.fail("fail", "not a member");
				}
				synchronized (CircleApis.this) {
					if ("0".equals(request.get("type"))) {
						// leaving: the one in fdids is the user who asks
						circle.members.remove(request.user.fdid);
					} else {
						if (!request.user.fdid.equals(circle.creator)) {
							return PlatformApis.fail("fail", "only the creator removes members");
						}
						List<String> removed = ids(request.params.containsKey("fdids") ? request.get("fdids") : "");
						removed.remove(circle.creator);
						removed.retainAll(circle.members);
						circle.members.removeAll(removed);
						tell(circle, NOTIFY_BE_KICKED_OUT, removed, request.user.fdid);
					}
					tell(circle, NOTIFY_CIRCLE_MEMBER_CHANGED, circle.members, request.user.fdid);
				}
				return PlatformApis.ok(null);
			}
		});
		server.api("MyCircle", "updateCircleName", new UserApi() {
			protected Object answer(Request request) {
				Circle circle = circle(request.get("gfdid"));
				if (circle == null || !circle.members.contains(request.user.fdid) || request.get("groupname").length() == 0) {
					return PlatformApis.fail("fail", "cannot rename");
				}
				circle.name = request.get("groupname");
				tell(circle, NOTIFY_LOAD_CIRCLELISTINFO, circle.members, request.user.fdid);
				return PlatformApis.ok(null);
			}
		});
		server.api("MyCircle", "updateCircleSubject", new UserApi() {
			protected Object answer(Request request) {
				Circle circle = circle(request.get("gfdid"));
				if (circle == null || !circle.members.contains(request.user.fdid)) {
					return PlatformApis.fail("fail", "not a member");
				}
				circle.desc = request.get("groupdesc");
				tell(circle, NOTIFY_LOAD_CIRCLELISTINFO, circle.members, request.user.fdid);
				return PlatformApis.ok(null);
			}
		});
		server.api("MyCircle", "applyAddCircle", new Api() {
			public Object call(Request request) {
				Circle circle = circle(request.get("gfdid"));
				if (circle == null || request.user == null) {
					return PlatformApis.fail("fail", "no such circle");
				}
				circle.applications.put(request.user.fdid, request.get("content"));
				tell(circle, NOTIFY_FRIENDS_REQUEST_JOIN_CIRCLE, Collections.singletonList(circle.creator), request.user.fdid);
				return PlatformApis.ok(null);
			}
		});
		server.api("MyCircle", "allowAddCircle", new UserApi() {
			protected Object answer(Request request) {
				Circle circle = circle(request.get("gfdid"));
				String fdid = request.get("fdid");
				// only the creator lets a user in
				if (circle == null || !circle.creator.equals(request.user.fdid) || circle.applications.remove(fdid) == null) {
					return PlatformApis.fail("fail", "no such request");
				}
				join(circle, circle.creator, NOTIFY_AGREE_FRIENDS_JOIN_CIRCLE, Collections.singletonList(fdid));
				return PlatformApis.ok(null);
			}
		});
	}
}
