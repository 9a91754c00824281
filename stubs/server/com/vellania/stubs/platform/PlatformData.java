package com.vellania.stubs.platform;

import com.vellania.stubs.circle.CircleApis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Part of the platform servers' stand-in: what it keeps, in memory for the life of one server.
 * Users (with account, password and the passkey of their current login), the guest each phone
 * registered under and its last account, friendships and friend requests, the notifications waiting for each user, the
 * apps it knows with their latest version, and uploaded avatars. Nothing is made up: every answer
 * comes from here or from the request.
 */
public class PlatformData {

	/** One user of the platform; a tourist has no account and no password. */
	public static class User {
		public final String fdid;
		public String labelId;
		public String name;
		public int sex;
		public String signature = "";
		public String birthday = "";
		public String ccode = "";
		public String account;
		public String password;
		public int accountType;
		public String passkey = "";
		public String sessionId = "";
		public String imei;
		/** 1: others must ask before adding this user as a friend. */
		public int addFriendSetting;
		/** The user's avatars by head id, and the id of the one shown as the user's avatar. */
		public final Map<String, byte[]> heads = new LinkedHashMap<String, byte[]>();
		public String defaultHead;
		public final List<String> shares = new ArrayList<String>();
		/** The base station the user last searched nearby people from. */
		public String basestation;
		/** Contacts others can see on the user's profile: labelid, label, type, property, ifdelete. */
		public final List<Map<String, Object>> labels = new ArrayList<Map<String, Object>>();
		/** Requests to see this user's contacts: sender fdid, contact type, contact id, message. */
		public final List<String[]> accessRequests = new ArrayList<String[]>();
		/** Mails the platform sent for the user: address, title, content. */
		public final List<String[]> sentMails = new ArrayList<String[]>();
		/** Mailbox contacts the user imported, by mailbox address. */
		public final Map<String, List<String>> imported = new LinkedHashMap<String, List<String>>();
		/** The apps the platform knows that the user was seen using, by app key. */
		public final Map<String, App> apps = new LinkedHashMap<String, App>();
		/** The user's accounts in games: gid, name, time, mobilename. */
		public final List<Map<String, Object>> gameAccounts = new ArrayList<Map<String, Object>>();
		/** The count id up to which the notify poll has handed the user's notices out. */
		long countId;

		User(String fdid, String name) {
			this.fdid = fdid;
			this.labelId = fdid;
			this.name = name;
		}

		/** A user with an account (a tourist has none); an account made by SMS has no password. */
		public boolean isBound() {
			return account != null;
		}
	}

	/** An app the platform knows: its name, description and package, the latest version and where to get it. */
	public static class App {
		public String name = "";
		public String content = "";
		/** The app's package name (its appcode) and the page about it. */
		public String packageName = "";
		public String infoUrl = "";
		public String latestVersion;
		public String upgradeUrl;
		/** 2: advise the update once a day, 3: insist. */
		public int upgradeLevel = 2;
	}

	/** A chat room of the platform (a wifi spot room): its members in the order they came. */
	public static class ChatRoom {
		public final String fdid;
		public String name;
		public long time = System.currentTimeMillis() / 1000;
		public final List<String> members = new ArrayList<String>();

		ChatRoom(String fdid, String name) {
			this.fdid = fdid;
			this.name = name;
		}
	}

	/** A mailbox of another service (QQ mail, Gmail, MSN) that friends can be imported from. */
	public static class Mailbox {
		public final String address;
		public final String password;
		public final List<String> contacts = new ArrayList<String>();

		Mailbox(String address, String password) {
			this.address = address;
			this.password = password;
		}
	}

	/** A public account users follow and write to. */
	public static class PublicAccount {
		public final String fdid;
		public String name;
		public String content = "";
		public final Set<String> followers = new LinkedHashSet<String>();
		/** What users sent it: fdid of the sender, then the text (or "[image]"). */
		public final List<String[]> messages = new ArrayList<String[]>();

		PublicAccount(String fdid, String name) {
			this.fdid = fdid;
			this.name = name;
		}
	}

	private int nextId = 100001;
	private long nextNotifyId = 1;
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, String> devices = new HashMap<String, String>();
	final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	final Map<String, Set<String>> requests = new HashMap<String, Set<String>>();
	final Map<String, List<Map<String, Object>>> notifications = new HashMap<String, List<Map<String, Object>>>();
	final Map<String, App> apps = new HashMap<String, App>();
	final Map<String, ChatRoom> chatRooms = new LinkedHashMap<String, ChatRoom>();
	final Map<String, Mailbox> mailboxes = new HashMap<String, Mailbox>();

	public synchronized ChatRoom addChatRoom(String name, String... memberFdids) {
		ChatRoom room = new ChatRoom(String.valueOf(nextId++), name);
		for (String fdid : memberFdids) {
			room.members.add(fdid);
		}
		chatRooms.put(room.fdid, room);
		return room;
	}

	/** A mailbox (type as the import screen's channel id: 1 QQ mail, 2 Gmail, 3 MSN) and its contacts. */
	public synchronized Mailbox addMailbox(int type, String address, String password, String... contacts) {
		Mailbox box = new Mailbox(address, password);
		for (String contact : contacts) {
			box.contacts.add(contact);
		}
		mailboxes.put(type + ":" + address, box);
		return box;
	}

	final Map<String, PublicAccount> publicAccounts = new LinkedHashMap<String, PublicAccount>();
	private int nextMsgId = 1;

	public synchronized PublicAccount addPublicAccount(String name) {
		PublicAccount account = new PublicAccount(String.valueOf(nextId++), name);
		publicAccounts.put(account.fdid, account);
		return account;
	}

	public synchronized PublicAccount publicAccount(String fdid) {
		return fdid == null ? null : publicAccounts.get(fdid);
	}

	synchronized int nextMsgId() {
		return nextMsgId++;
	}

	/** The last SMS sent to each phone (country code + number), e.g. a login code. */
	final Map<String, String> sms = new HashMap<String, String>();
	/** The phone each SMS login request id stands for. */
	final Map<String, String> smsRequests = new HashMap<String, String>();
	private int nextGid = 1;

	public synchronized User addUser(String name) {
		User user = new User(String.valueOf(nextId++), name);
		users.put(user.fdid, user);
		return user;
	}

	/** A registered user who logs in with this account and password. */
	public synchronized User addAccount(String account, String password, String name) {
		User user = addUser(name);
		user.account = account;
		user.password = password;
		return user;
	}

	public synchronized App addApp(String appKey) {
		App app = new App();
		apps.put(appKey, app);
		return app;
	}

	/** The app the platform knows by this app key, or null. */
	public synchronized App app(String appKey) {
		return apps.get(appKey);
	}

	/** A copy of all users. */
	public synchronized List<User> users() {
		return new ArrayList<User>(users.values());
	}

	public synchronized User user(String fdid) {
		return fdid == null ? null : users.get(fdid);
	}

	public synchronized User byAccount(String account) {
		for (User user : users.values()) {
			if (account != null && account.equals(user.account)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * The user a request is made for: its fd_id with the passkey of that user's login, or for a
	 * guest, who has no passkey, the session its device got.
	 */
	synchronized User authenticate(Map<String, String> params) {
		User user = user(params.get("fd_id"));
		if (user == null) {
			return null;
		}
		boolean in = user.passkey.length() > 0 ? user.passkey.equals(params.get("fd_password"))
				: !user.isBound() && user.sessionId.length() > 0 && user.sessionId.equals(params.get("fd_sessionid"));
		return in ? user : null;
	}

	/**
	 * A signed-in request came from this app (its fd_from): the first from an app the platform knows
	 * tells the user's friends that he is online there.
	 */
	public void uses(User user, String appKey) {
		Set<String> told;
		synchronized (this) {
			App app = apps.get(appKey);
			if (user == null || app == null || user.apps.put(appKey, app) != null) {
				return;
			}
			told = friendsOf(user.fdid);
		}
		for (String friend : told) {
			Map<String, Object> notice = PlatformApis.notice(PlatformApis.NOTIFY_FRIENDS_ONLINE, "recommend_msg",
					"Friends online", "Friend online", 1, user, " is online");
			notice.put("from", appKey);
			notify(friend, notice);
		}
	}

	/** The account that logged in last on each phone (by IMEI), offered to the phone's guest for quick login. */
	final Map<String, String> lastAccounts = new HashMap<String, String>();

	/**
	 * A new login: a new session, and a passkey only for an account. Only a guest owns the
	 * device; an account becomes the device's last account.
	 */
	synchronized void login(User user, String imei) {
		user.passkey = user.isBound() ? UUID.randomUUID().toString().replace("-", "") : "";
		user.sessionId = UUID.randomUUID().toString().replace("-", "");
		if (imei != null && imei.length() > 0) {
			user.imei = imei;
			(user.isBound() ? lastAccounts : devices).put(imei, user.fdid);
		}
	}

	synchronized User deviceUser(String imei) {
		return imei == null ? null : user(devices.get(imei));
	}

	/** The text of the last SMS the platform sent to this phone (country code + number), or null. */
	public synchronized String lastSms(String phone) {
		return sms.get(phone);
	}

	/** Adds an avatar to the user; the first one becomes the default. Returns its head id. */
	public synchronized String addHead(User user, byte[] image) {
		String headId = String.valueOf(nextId++);
		user.heads.put(headId, image);
		if (user.defaultHead == null) {
			user.defaultHead = headId;
		}
		return headId;
	}

	synchronized int nextGid() {
		return nextGid++;
	}

	public synchronized boolean areFriends(String a, String b) {
		return set(friends, a).contains(b);
	}

	public synchronized void makeFriends(String a, String b) {
		set(friends, a).add(b);
		set(friends, b).add(a);
		set(requests, a).remove(b);
		set(requests, b).remove(a);
	}

	public synchronized Set<String> friendsOf(String fdid) {
		return new LinkedHashSet<String>(set(friends, fdid));
	}

	public synchronized void unfriend(String a, String b) {
		set(friends, a).remove(b);
		set(friends, b).remove(a);
	}

	/** How many friends two users have in common. */
	public synchronized int mutualFriends(String a, String b) {
		Set<String> common = new LinkedHashSet<String>(set(friends, a));
		common.retainAll(set(friends, b));
		return common.size();
	}

	/** A request from one user to become the friend of another, with the text he wrote; the other is told. */
	public void request(User from, User to, String text) {
		synchronized (this) {
			set(requests, to.fdid).add(from.fdid);
		}
		notify(to.fdid, PlatformApis.notice(PlatformApis.NOTIFY_FRIEND_REQUEST, "friend_request", "Friend requests",
				"Friend request", 3, from, ": " + text));
	}

	public synchronized Set<String> requestsTo(String fdid) {
		return new LinkedHashSet<String>(set(requests, fdid));
	}

	/** Told the user of each queued notification, outside this lock (the push stand-in's refresh). */
	public volatile Consumer<String> noticeQueued;

	/** Queues a notification for a user; the notify poll hands it out once, with its id. */
	public void notify(String fdid, Map<String, Object> notification) {
		synchronized (this) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(notification);
			copy.put("notifyid", nextNotifyId++);
			list(fdid).add(copy);
		}
		Consumer<String> listener = noticeQueued;
		if (listener != null) {
			listener.accept(fdid);
		}
	}

	/** Told of each notify poll of a user as it reaches the platform, outside this lock (the push stand-in). */
	public volatile Consumer<String> pollReached;

	/** A notify poll of the user has reached the platform, before it is answered. */
	void polled(String fdid) {
		Consumer<String> listener = pollReached;
		if (listener != null) {
			listener.accept(fdid);
		}
	}

	/** The notifications of a user after the given count id, and the count id to send next. */
	public synchronized List<Map<String, Object>> notificationsAfter(String fdid, long countId) {
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : list(fdid)) {
			if ((Long) n.get("notifyid") > countId) {
				result.add(n);
			}
		}
		return result;
	}

	/** Whether notices are queued for the user that no notify poll has handed out yet. */
	public synchronized boolean unpolled(User user) {
		return !notificationsAfter(user.fdid, user.countId).isEmpty();
	}

	/**
	 * What a login hands out: the message-box rows (rows) and plugin news (news) waiting for the
	 * user, which leave the queue so that the notify poll does not give them again. Answers the
	 * count id the poll has got to; it goes on from there with the notices of other kinds.
	 */
	synchronized long pull(User user, List<Object> rows, List<Object> news) {
		for (Iterator<Map<String, Object>> it = list(user.fdid).iterator(); it.hasNext();) {
			Map<String, Object> n = it.next();
			String qtype = String.valueOf(n.get("qtype"));
			boolean row = qtype.equals(String.valueOf(CircleApis.NOTIFY_MSGBOX));
			if ((Long) n.get("notifyid") > user.countId && (row || qtype.equals(String.valueOf(CircleApis.NOTIFY_PLUGIN_NEWS)))) {
				(row ? rows : news).add(n);
				it.remove();
			}
		}
		return user.countId;
	}

	private List<Map<String, Object>> list(String fdid) {
		List<Map<String, Object>> list = notifications.get(fdid);
		if (list == null) {
			list = new ArrayList<Map<String, Object>>();
			notifications.put(fdid, list);
		}
		return list;
	}

	/** The set kept under this key, made empty when there is none yet. */
	public static Set<String> set(Map<String, Set<String>> map, String key) {
		Set<String> set = map.get(key);
		if (set == null) {
			set = new LinkedHashSet<String>();
			map.put(key, set);
		}
		return set;
	}
}
