package com.vellania.stubs.circle;

import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformApis;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Part of the platform servers' stand-in: shares and their feeds. A share is posted to friends
 * and/or circles (FdUser.fdShare), commented on and forwarded from the feed's own action urls, and
 * listed by the feed pages (MyActivitys on the news host) with their counts
 * (FdUser.shareCommentForwardCount) and the author pages (MyActivitys.getUserInfo).
 */
public class ShareApis {

	/** A posted share; a forward quotes another share. */
	public static class Share {
		public final String id;
		public final String shareId;
		public final String fdid;
		public final String content;
		public final List<String> images = new ArrayList<String>();
		public final long time;
		public final Set<String> circles = new LinkedHashSet<String>();
		public boolean toFriends;
		public final List<Comment> comments = new ArrayList<Comment>();
		public int forwards;
		public Share quoted;

		Share(String id, String shareId, String fdid, String content, long time) {
			this.id = id;
			this.shareId = shareId;
			this.fdid = fdid;
			this.content = content;
			this.time = time;
		}
	}

	public static class Comment {
		public final String id;
		public final String fdid;
		public final String content;
		public final long time;

		Comment(String id, String fdid, String content, long time) {
			this.id = id;
			this.fdid = fdid;
			this.content = content;
			this.time = time;
		}
	}

	final PlatformServer server;
	final CircleApis circles;
	public final List<Share> shares = new ArrayList<Share>();
	/** Uploaded share pictures by image id, filled chunk by chunk. */
	public final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
	private int next = 1;

	private ShareApis(PlatformServer server, CircleApis circles) {
		this.server = server;
		this.circles = circles;
	}

	public static ShareApis register(PlatformServer server, CircleApis circles) {
		ShareApis apis = new ShareApis(server, circles);
		apis.registerShares();
		return apis;
	}

	/** A page of this server that the app asks for with its own common parameters. */
	String url(String method, String query) {
		return "http://127.0.0.1:" + server.port() + "/index.php?#fdcommon#&c=MyActivitys&m=" + method + query;
	}

	static Map<String, Object> action(Object... keysAndValues) {
		return PlatformApis.map("action", PlatformApis.map(keysAndValues));
	}

	public synchronized Share post(String fdid, String content, long time) {
		int n = next++;
		Share share = new Share("d" + n, "s" + n, fdid, content, time);
		shares.add(share);
		return share;
	}

	public synchronized Comment comment(Share share, String fdid, String content) {
		Comment comment = new Comment("c" + next++, fdid, content, System.currentTimeMillis());
		share.comments.add(comment);
		return comment;
	}

	/**
	 * What a new share (fdShare, forward) sends: the other members of its circles get a notice of
	 * it for their circle share box and the box's message row; the author's friends, if it went to
	 * them, get their friends' share row.
	 */
	public synchronized void deliver(Share share) {
		PlatformData.User author = server.data().user(share.fdid);
		String text = author.name + ": " + share.content;
		for (String gfdid : share.circles) {
			CircleApis.Circle circle = circles.circle(gfdid);
			List<String> members = circle != null ? new ArrayList<String>(circle.members) : new ArrayList<String>();
			for (String fdid : members) {
				if (!fdid.equals(share.fdid)) {
					server.data().notify(fdid, CircleApis.row("group_share", "Circle shares", author, circle.name + " " + text, null));
					server.data().notify(fdid, PlatformApis.map("qtype", CircleApis.NOTIFY_CIRCLE_SHARE, "gfdid", gfdid, "name",
							circle.name, "mailcount", "1", "time", String.valueOf(share.time / 1000), "content", text));
				}
			}
		}
		for (String fdid : share.toFriends ? server.data().friendsOf(share.fdid) : new LinkedHashSet<String>()) {
			server.data().notify(fdid, CircleApis.row("friends_share", "Friends' shares", author, text, null));
		}
	}

	synchronized Share share(String shareId) {
		for (Share share : shares) {
			if (share.shareId.equals(shareId)) {
				return share;
			}
		}
		return null;
	}

	/** Who may see a share: its author, the author's friends if it went to friends, its circles' members. */
	synchronized boolean visible(Share share, String viewer) {
		if (share.fdid.equals(viewer) || share.toFriends && server.data().areFriends(share.fdid, viewer)) {
			return true;
		}
		for (String gfdid : share.circles) {
			CircleApis.Circle circle = circles.circle(gfdid);
			if (circle != null && circle.members.contains(viewer)) {
				return true;
			}
		}
		return false;
	}

	String name(String fdid) {
		PlatformData.User user = server.data().user(fdid);
		return user != null ? user.name : "";
	}

	/** A share as the feed pages give it (DynamicLoader.parseShareList reads it). */
	synchronized Map<String, Object> item(Share share, boolean withQuote) {
		Map<String, Object> item = PlatformApis.map("id", share.id, "shareid", share.shareId, "fdid", share.fdid,
				"name", name(share.fdid), "head", "", "cnt", share.content, "from", "QuestionWar",
				"time", String.valueOf(share.time), "replycount", share.comments.size(), "transcount", share.forwards,
				"imgs", new ArrayList<String>(share.images), "onclick", PlatformApis.map("type", "viewinfo", "shareid", share.shareId),
				"url_comment", action("url", url("getReplyList", "&shareid=" + share.shareId)),
				"url_reply", action("type", "openinput", "title", "Comment", "hasfaceicon", 1, "toreply", 1, "url",
						url("reply", "&shareid=" + share.shareId)),
				"url_trans", action("type", "openinput", "title", "Forward", "hasfaceicon", 1, "tosend", 1, "url",
						url("forward", "&shareid=" + share.shareId)),
				"url_user", action("url", url("getUserInfo", "&fdid=" + share.fdid)));
		if (withQuote && share.quoted != null) {
			item.put("reply", item(share.quoted, false));
		}
		return item;
	}

	/** One feed page, newest first. */
	synchronized Map<String, Object> feed(String title, List<Share> list) {
		List<Object> items = new ArrayList<Object>();
		List<Share> newestFirst = new ArrayList<Share>(list);
		Collections.reverse(newestFirst);
		for (Share share : newestFirst) {
			items.add(item(share, true));
		}
		List<Object> topRight = new ArrayList<Object>();
		topRight.add(PlatformApis.map("icon", "general_refresh_button", "onclick", PlatformApis.map("type", "reload")));
		return PlatformApis.map("flag", "success", "title", title, "list", items, "top_r", topRight);
	}

	private void registerShares() {
		server.api("FdUser", "uploadPImage", new Api() {
			public Object call(Request request) {
				byte[] chunk = request.files.get("image");
				long offset = Long.parseLong(request.get("offset"));
				synchronized (ShareApis.this) {
					String id = request.get("id");
					byte[] before = images.get(id);
					if (request.user == null || chunk == null || (offset == 0) != (before == null)
							|| before != null && before.length != offset) {
						return PlatformApis.fail("fail", "bad chunk");
					}
					if (before == null) {
						id = "img" + next++;
						before = new byte[0];
					}
					byte[] all = new byte[before.length + chunk.length];
					System.arraycopy(before, 0, all, 0, before.length);
					System.arraycopy(chunk, 0, all, before.length, chunk.length);
					images.remove(request.get("id"));
					images.put(id, all);
					return PlatformApis.ok(PlatformApis.map("imageid", id, "flag",
							all.length >= Long.parseLong(request.get("imagesize")) ? 1 : 0));
				}
			}
		});
		server.api("FdUser", "fdShare", new Api() {
			public Object call(Request request) {
				if (request.user == null || request.get("content").length() == 0 && request.get("images").length() == 0) {
					return PlatformApis.fail("fail", "nothing to share");
				}
				Share share = post(request.user.fdid, request.get("content"), System.currentTimeMillis());
				synchronized (ShareApis.this) {
					for (String image : request.get("images").split(";")) {
						if (image.length() > 0) {
							share.images.add(image);
						}
					}
					share.circles.addAll(CircleApis.ids(request.get("groupfdidlist")));
					share.toFriends = "2".equals(request.get("innertarget"));
				}
				deliver(share);
				return PlatformApis.map("flag", "success", "info", "Shared");
			}
		});
		server.api("MyActivitys", "reply", new Api() {
			public Object call(Request request) {
				Share share = share(request.get("shareid"));
				if (request.user == null || share == null || request.get("content").length() == 0) {
					return PlatformApis.fail("fail", "cannot comment");
				}
				comment(share, request.user.fdid, request.get("content"));
				return PlatformApis.map("flag", "success", "info", "Commented");
			}
		});
		server.api("MyActivitys", "forward", new Api() {
			public Object call(Request request) {
				Share quoted = share(request.get("shareid"));
				if (request.user == null || quoted == null) {
					return PlatformApis.fail("fail", "cannot forward");
				}
				Share share = post(request.user.fdid, request.get("content"), System.currentTimeMillis());
				synchronized (ShareApis.this) {
					share.quoted = quoted;
					share.toFriends = true;
					quoted.forwards++;
				}
				deliver(share);
				return PlatformApis.map("flag", "success", "info", "Forwarded");
			}
		});
		server.api("MyActivitys", "getNewsListByGroup", new Api() {
			public Object call(Request request) {
				List<Share> list = new ArrayList<Share>();
				synchronized (ShareApis.this) {
					for (Share share : shares) {
						if (request.user != null && visible(share, request.user.fdid)
								&& (share.toFriends || share.fdid.equals(request.user.fdid))) {
							list.add(share);
						}
					}
				}
				return feed("Friends' shares", list);
			}
		});
		server.api("MyActivitys", "getOneNewsList", new Api() {
			public Object call(Request request) {
				String fdid = request.get("fdid");
				CircleApis.Circle circle = circles.circle(fdid);
				List<Share> list = new ArrayList<Share>();
				synchronized (ShareApis.this) {
					for (Share share : shares) {
						if (circle != null ? share.circles.contains(fdid)
								: share.fdid.equals(fdid) && request.user != null && visible(share, request.user.fdid)) {
							list.add(share);
						}
					}
				}
				if (circle != null && (request.user == null || !circle.members.contains(request.user.fdid))) {
					return PlatformApis.fail("fail", "not a member");
				}
				return feed(circle != null ? circle.name : name(fdid), list);
			}
		});
		server.api("MyActivitys", "getReplyList", new Api() {
			public Object call(Request request) {
				Share share = share(request.get("shareid"));
				if (share == null) {
					return PlatformApis.fail("fail", "no such share");
				}
				List<Object> reply = new ArrayList<Object>();
				synchronized (ShareApis.this) {
					for (int i = share.comments.size() - 1; i >= 0; i--) {
						Comment comment = share.comments.get(i);
						reply.add(PlatformApis.map("id", comment.id, "fdid", comment.fdid, "name", name(comment.fdid),
								"head", "", "cnt", comment.content, "from", "QuestionWar", "time",
								String.valueOf(comment.time)));
					}
				}
				return PlatformApis.map("flag", "success", "reply", reply);
			}
		});
		server.api("MyActivitys", "getUserInfo", new Api() {
			public Object call(Request request) {
				PlatformData.User user = server.data().user(request.get("fdid"));
				if (user == null) {
					return PlatformApis.fail("fail", "no such user");
				}
				int count = 0;
				synchronized (ShareApis.this) {
					for (Share share : shares) {
						count += share.fdid.equals(user.fdid) ? 1 : 0;
					}
				}
				return PlatformApis.map("flag", "success", "user", PlatformApis.map("name", user.name, "signature",
						user.signature, "sex", user.sex, "area", "", "sharecount", count, "focuscount", 0, "fanscount", 0,
						"topiccount", 0));
			}
		});
		server.api("FdUser", "shareCommentForwardCount", new Api() {
			public Object call(Request request) throws Exception {
				List<?> asked = (List<?>) Json.parse(request.get("shareidlist"));
				List<Object> list = new ArrayList<Object>();
				for (Object entry : asked) {
					Map<?, ?> group = (Map<?, ?>) entry;
					List<Object> counts = new ArrayList<Object>();
					for (Object id : (List<?>) group.get("list")) {
						Share share = share(String.valueOf(id));
						if (share != null) {
							counts.add(PlatformApis.map("shareid", share.shareId, "forwardcount", share.forwards,
									"commentcount", share.comments.size()));
						}
					}
					list.add(PlatformApis.map("id", group.get("id"), "list", counts));
				}
				return PlatformApis.ok(PlatformApis.map("list", list));
			}
		});
	}
}
