package com.vellania.stubs.friends;

import static com.vellania.stubs.platform.PlatformApis.asMap;
import static com.vellania.stubs.platform.PlatformApis.fail;
import static com.vellania.stubs.platform.PlatformApis.map;
import static com.vellania.stubs.platform.PlatformApis.ok;
import static com.vellania.stubs.platform.PlatformApis.parse;
import static com.vellania.stubs.platform.PlatformData.set;

import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformData.User;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;
import com.vellania.stubs.platform.PlatformServer.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the platform servers' stand-in (see PlatformServer): the calls of the friends screens
 * (com.vellania.friendsmodel) that PlatformApis does not answer: contacts upload, the user's own
 * contact labels and their activation by SMS code, friend requests allowed, friends deleted, the
 * black list, remark names, invitations to an app, profile extras, mutual friends, people one may
 * know, search by phone, shake and positions. Every answer comes from PlatformData's users and
 * friendships and from what this class keeps below; calls of a user who is not logged in answer "auth".
 */
public class FriendsApis {

	/** The contacts each user uploaded, as [name, phone]. */
	final Map<String, List<String[]>> uploadedContacts = new HashMap<String, List<String[]>>();
	/** Each user's own contact labels: labelid, labeltype, label, title, property (1 = activated). */
	final Map<String, List<Map<String, Object>>> labels = new HashMap<String, List<Map<String, Object>>>();
	/** Activation codes sent by SMS, by msgid: {labelid, code}. */
	final Map<String, String[]> activations = new HashMap<String, String[]>();
	final Map<String, Set<String>> blackLists = new HashMap<String, Set<String>>();
	/** Who shook when, and where: fdid -> {millis, gps}. */
	final Map<String, Object[]> shakes = new LinkedHashMap<String, Object[]>();
	/** Where each user was last placed (upGps, a nearby search): fdid -> {millis, gps}. */
	final Map<String, Object[]> places = new HashMap<String, Object[]>();
	/** The remark name each user gave each of his friends: owner -> friend -> name. */
	final Map<String, Map<String, String>> remarks = new HashMap<String, Map<String, String>>();
	private final Random random = new Random();
	private int nextLabel = 1;
	private int nextMsg = 1;
	private FriendsApis() {
	}

	/** The activation code the platform sent by SMS for this msgid (what the phone receives). */
	public synchronized String sentCode(String msgid) {
		String[] pending = activations.get(msgid);
		return pending == null ? null : pending[1];
	}

	public synchronized List<String[]> uploadedContacts(String fdid) {
		List<String[]> list = uploadedContacts.get(fdid);
		return list == null ? new ArrayList<String[]>() : new ArrayList<String[]>(list);
	}

	public synchronized boolean isBlacklisted(String owner, String other) {
		return set(blackLists, owner).contains(other);
	}

	public synchronized void blacklist(String owner, String other) {
		set(blackLists, owner).add(other);
	}

	/** The remark name the owner gave the other user, "" if none. */
	public synchronized String remark(String owner, String other) {
		Map<String, String> names = remarks.get(owner);
		return names != null && names.containsKey(other) ? names.get(other) : "";
	}

	/** The user is at this gps ("longitude,latitude,altitude") now. */
	public synchronized void locate(User user, String gps) {
		places.put(user.fdid, new Object[] { System.currentTimeMillis(), gps });
	}

	/** When (millis) and where the user was last placed: {0L, ""} if never. */
	public synchronized Object[] place(String fdid) {
		Object[] place = places.get(fdid);
		return place != null ? place : new Object[] { 0L, "" };
	}

	/** Another user shakes his phone now, at this gps ("longitude,latitude,altitude"). */
	public synchronized void shake(User user, String gps) {
		shakes.put(user.fdid, new Object[] { System.currentTimeMillis(), gps });
	}

	private List<Map<String, Object>> labelsOf(String fdid) {
		List<Map<String, Object>> list = labels.get(fdid);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			labels.put(fdid, list);
		}
		return list;
	}

	private Map<String, Object> label(String fdid, String labelid) {
		for (Map<String, Object> label : labelsOf(fdid)) {
			if (label.get("labelid").equals(labelid)) {
				return label;
			}
		}
		return null;
	}

	/** A user as the friends screens read one (FriendsHelper.parseFriendsData, the lists). */
	Map<String, Object> friend(User user, User viewer, String appKey) {
		return map("fdid", user.fdid, "friendid", user.fdid, "name", user.name, "signature", user.signature,
				"sex", String.valueOf(user.sex), "birthday", user.birthday, "ifhead", user.defaultHead != null ? 1 : 0,
				"ifinstall", installed(user, appKey),
				"ifblack", viewer != null && isBlacklisted(viewer.fdid, user.fdid) ? 1 : 0);
	}

	/** The ifinstall of friend lists, profiles and notices: 1 once the user used the asking app (PlatformData.uses). */
	public static int installed(User user, String appKey) {
		return user.apps.containsKey(appKey) ? 1 : 0;
	}

	/** An activation code goes out by SMS for one of the user's phone labels. */
	private String sendCode(String labelid) {
		String msgid = String.valueOf(nextMsg++);
		activations.put(msgid, new String[] { labelid, String.valueOf(1000 + random.nextInt(9000)) });
		return msgid;
	}

	public static FriendsApis register(final PlatformServer server) {
		final FriendsApis f = new FriendsApis();
		final PlatformData data = server.data();

		server.api("FdUser", "uploadContacts", new UserApi() {
			protected Object answer(Request r) throws Exception {
				List<String[]> list = new ArrayList<String[]>();
				for (Object o : (List<?>) Json.parse(r.get("contacts"))) {
					Map<?, ?> c = (Map<?, ?>) o;
					list.add(new String[] { String.valueOf(c.get("name")), String.valueOf(c.get("contact")) });
				}
				synchronized (f) {
					f.uploadedContacts.put(r.user.fdid, list);
				}
				return ok(map("count", list.size()));
			}
		});

		// the user's own contact labels: 1 phone (activated by an SMS code), 2 e-mail, 3 QQ
		server.api("MyLabel", "addContact", new UserApi() {
			protected Object answer(Request r) {
				String label = r.get("label");
				int type = parse(r.get("labeltype"));
				if (label.length() == 0 || type < 1 || type > 3) {
					return fail("labelerror", "no contact to add");
				}
				synchronized (f) {
					for (Map<String, Object> old : f.labelsOf(r.user.fdid)) {
						if (label.equals(old.get("label"))) {
							return fail("labelexist", "the contact is there already");
						}
					}
					String labelid = String.valueOf(f.nextLabel++);
					String title = type == 1 ? "Phone" : type == 2 ? "E-mail" : "QQ";
					Map<String, Object> entry = map("labelid", labelid, "labeltype", type, "label", label, "title",
							title, "property", type == 1 ? 0 : 1);
					f.labelsOf(r.user.fdid).add(entry);
					Map<String, Object> answer = new LinkedHashMap<String, Object>(entry);
					if (type == 1) {
						answer.put("msgid", f.sendCode(labelid));
					}
					return ok(answer);
				}
			}
		});
		server.api("MyLabel", "sendActivateContact", new UserApi() {
			protected Object answer(Request r) {
				synchronized (f) {
					Map<String, Object> label = f.label(r.user.fdid, r.get("labelid"));
					if (label == null) {
						return fail("labelnoexist", "no such contact");
					}
					if (((Integer) label.get("property")) == 1) {
						return ok(map());
					}
					return ok(map("msgid", f.sendCode(r.get("labelid"))));
				}
			}
		});
		server.api("MyLabel", "activateMobileContact", new UserApi() {
			protected Object answer(Request r) {
				synchronized (f) {
					String[] pending = f.activations.get(r.get("msgid"));
					if (pending == null || !pending[1].equals(r.get("code"))) {
						return fail("codeerror", "wrong code");
					}
					f.activations.remove(r.get("msgid"));
					Map<String, Object> label = f.label(r.user.fdid, pending[0]);
					if (label != null) {
						label.put("property", 1);
					}
					return ok(map("labelid", pending[0]));
				}
			}
		});
		Api removeLabel = new UserApi() {
			protected Object answer(Request r) {
				synchronized (f) {
					Map<String, Object> label = f.label(r.user.fdid, r.get("labelid"));
					if (label == null) {
						return fail("labelnoexist", "no such contact");
					}
					f.labelsOf(r.user.fdid).remove(label);
					return ok(map("labelid", label.get("labelid"), "labeltype", label.get("labeltype")));
				}
			}
		};
		server.api("MyLabel", "delContact", removeLabel);
		server.api("MyLabel", "unbindLabel", removeLabel);

		// friends: a request allowed, a friend deleted, the black list, remark names
		server.api("Friends", "allowAddFriend", new UserApi() {
			protected Object answer(Request r) {
				User other = data.user(r.get("friendid"));
				if (other == null) {
					return fail("usernoexist", "no such user");
				}
				if (data.areFriends(r.user.fdid, other.fdid)) {
					return fail("addfralready", "already friends");
				}
				if (!data.requestsTo(r.user.fdid).contains(other.fdid)) {
					return fail("norequest", "no request from this user");
				}
				data.makeFriends(r.user.fdid, other.fdid);
				return ok(f.friend(other, r.user, r.get("fd_from")));
			}
		});
		// invitations to an app: the "friends" part holds [{fdid, text, appid}] (no text when the game
		// gives none); each friend gets a friend's message with the app (NotifyDispatcher.onFriendsOnline,
		// type 2: not 1, which tells that the sender is online there)
		server.api("Friends", "inviteFriend2", new UserApi() {
			protected Object answer(Request r) {
				Object friends = Json.parse(r.get("friends"));
				List<?> list = friends instanceof List ? (List<?>) friends : new ArrayList<Object>();
				if (list.isEmpty()) {
					return fail("error", "no friends");
				}
				for (Object invite : list) {
					if (data.user(String.valueOf(asMap(invite).get("fdid"))) == null) {
						return fail("usernoexist", "no such user");
					}
				}
				for (Object o : list) {
					Map<String, Object> invite = asMap(o);
					String text = invite.get("text") != null ? String.valueOf(invite.get("text")) : "";
					Map<String, Object> notice = PlatformApis.notice(PlatformApis.NOTIFY_FRIENDS_ONLINE, "recommend_msg",
							"Friends online", "Invitation", 2, r.user, " invites you" + (text.length() > 0 ? ": " + text : ""));
					notice.put("from", invite.get("appid"));
					data.notify(String.valueOf(invite.get("fdid")), notice);
				}
				return ok(null);
			}
		});
		server.api("FdUser", "delFriend", new UserApi() {
			protected Object answer(Request r) {
				if (!data.areFriends(r.user.fdid, r.get("friendid"))) {
					return fail("notfriend", "not a friend");
				}
				data.unfriend(r.user.fdid, r.get("friendid"));
				return ok(map("friendid", r.get("friendid")));
			}
		});
		server.api("Friends", "setBlackList", new UserApi() {
			protected Object answer(Request r) {
				if (data.user(r.get("friendid")) == null) {
					return fail("usernoexist", "no such user");
				}
				f.blacklist(r.user.fdid, r.get("friendid"));
				return ok(map("friendid", r.get("friendid")));
			}
		});
		server.api("Friends", "cancelBlackList", new UserApi() {
			protected Object answer(Request r) {
				synchronized (f) {
					if (!set(f.blackLists, r.user.fdid).remove(r.get("friendid"))) {
						return fail("notinblacklist", "not in the black list");
					}
				}
				return ok(map("friendid", r.get("friendid")));
			}
		});
		server.api("Friends", "getBlackList", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				synchronized (f) {
					for (String fdid : set(f.blackLists, r.user.fdid)) {
						User user = data.user(fdid);
						if (user != null) {
							list.add(f.friend(user, r.user, r.get("fd_from")));
						}
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("Friends", "setFNickName", new UserApi() {
			protected Object answer(Request r) {
				if (!data.areFriends(r.user.fdid, r.get("friend_id"))) {
					return fail("notfriend", "not a friend");
				}
				synchronized (f) {
					f.remarks.computeIfAbsent(r.user.fdid, owner -> new HashMap<String, String>())
							.put(r.get("friend_id"), r.get("name"));
				}
				// the pinyin of a name in latin letters is the name itself
				return ok(map("pyname", r.get("name")));
			}
		});

		// profiles: the extras of a profile page, mutual friends, people one may know
		server.api("MyIndex", "getIndexExtInfo", new UserApi() {
			protected Object answer(Request r) {
				User user = data.user(r.get("fdid"));
				if (user == null) {
					return fail("usernoexist", "no such user");
				}
				Map<String, Object> share = user.shares.isEmpty() ? null
						: map("content", user.shares.get(user.shares.size() - 1), "image", "");
				List<Object> apps = new ArrayList<Object>();
				synchronized (data) {
					for (Map.Entry<String, PlatformData.App> app : user.apps.entrySet()) {
						apps.add(map("appkey", app.getKey(), "name", app.getValue().name, "content",
								app.getValue().content));
					}
				}
				return ok(map("applist", apps, "sharecount", String.valueOf(user.shares.size()),
						"friendcount", String.valueOf(data.friendsOf(user.fdid).size()),
						"groupcount", String.valueOf(server.circles.circlesOf(user.fdid)),
						"share", share, "appaccountinfo", map("ifinstall", installed(user, r.get("fd_from")),
								"downloadurl", PlatformApis.downloadUrl(data.app(r.get("fd_from"))))));
			}
		});
		server.api("Friends", "getCommonFriends", new UserApi() {
			protected Object answer(Request r) {
				List<Object> list = new ArrayList<Object>();
				Set<String> theirs = data.friendsOf(r.get("fdid"));
				for (String fdid : data.friendsOf(r.user.fdid)) {
					User user = data.user(fdid);
					if (theirs.contains(fdid) && user != null) {
						list.add(map("fdid", user.fdid, "name", user.name));
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("friends", "getMayknowPeople", new UserApi() {
			protected Object answer(Request r) {
				// friends of friends who are not friends yet, with the friend they have in common
				Map<String, Object> found = new LinkedHashMap<String, Object>();
				for (String friend : data.friendsOf(r.user.fdid)) {
					User via = data.user(friend);
					for (String fdid : data.friendsOf(friend)) {
						User user = data.user(fdid);
						if (user != null && user != r.user && !data.areFriends(r.user.fdid, fdid)
								&& !found.containsKey(fdid)) {
							found.put(fdid, map("fdid", fdid, "name", user.name, "rname", "", "subject",
									"friend of " + via.name, "content", user.signature, "type", 0));
						}
					}
				}
				return ok(map("list", new ArrayList<Object>(found.values())));
			}
		});

		// search by a phone number of the user's contacts
		server.api("Friends", "getFriendInfoByMobile", new UserApi() {
			protected Object answer(Request r) {
				String phone = r.get("label");
				User user = data.byAccount(phone);
				if (user == null && phone.startsWith("+86")) {
					user = data.byAccount(phone.substring(3));
				}
				if (user == null) {
					// not on the platform: the app offers an invitation by SMS
					return ok(map("property", 0, "iffriend", 0, "ifinvite", 0, "inviteurl",
							"http://www.homesite.example/app/100211/4", "invitestring", r.user.name + " invites you"));
				}
				return ok(map("fdid", user.fdid, "name", user.name, "signature", user.signature, "property", 1,
						"iffriend", data.areFriends(r.user.fdid, user.fdid) ? 1 : 0, "ifinvite", 0));
			}
		});

		// shake: everyone who shook within the last minute, but the user himself
		server.api("Friends", "shake", new UserApi() {
			protected Object answer(Request r) {
				long now = System.currentTimeMillis();
				List<Object> list = new ArrayList<Object>();
				synchronized (f) {
					f.shakes.put(r.user.fdid, new Object[] { now, r.get("fd_gps") });
					for (Map.Entry<String, Object[]> e : f.shakes.entrySet()) {
						User user = data.user(e.getKey());
						if (user != null && user != r.user && now - (Long) e.getValue()[0] < 60000) {
							list.add(map("fdid", user.fdid, "name", user.name, "sex", user.sex, "signature",
									user.signature, "distance", distance(r.get("fd_gps"), (String) e.getValue()[1])));
						}
					}
				}
				return ok(map("list", list));
			}
		});
		server.api("MyPosition", "upGps", new UserApi() {
			protected Object answer(Request r) {
				Map<String, Object> at = asMap(Json.parse(r.get("data")));
				f.locate(r.user, at.get("longitude") + "," + at.get("latitude") + "," + at.get("altitude"));
				return ok(null);
			}
		});

		return f;
	}

	/** Distance between two "longitude,latitude,altitude" positions, in metres ("" if one is unknown). */
	public static String distance(String a, String b) {
		double[] p = point(a);
		double[] q = point(b);
		if (p == null || q == null) {
			return "";
		}
		double lat1 = Math.toRadians(p[1]);
		double lat2 = Math.toRadians(q[1]);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(q[0] - p[0]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h))) + "m";
	}

	private static double[] point(String gps) {
		if (gps == null) {
			return null;
		}
		String[] parts = gps.split(",");
		try {
			return parts.length < 2 ? null : new double[] { Double.parseDouble(parts[0]), Double.parseDouble(parts[1]) };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
