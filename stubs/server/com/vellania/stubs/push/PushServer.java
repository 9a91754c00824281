package com.vellania.stubs.push;

import static com.vellania.stubs.platform.PlatformApis.asMap;
import static com.vellania.stubs.platform.PlatformApis.map;

import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformData;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the platform's push servers, which can't be had: the chat server that
 * pushmodel.PushService logs in to, the notification server that
 * pushmodel.AndroidPushNoticicationService logs in to, and the file server that
 * pushmodel.FileTransferManager sends voice and pictures through (FileServer). Each listens on
 * 127.0.0.1 on a free port; the app finds them through its own server address setting
 * (pushmodel.ServerAddressStore: typeMain chat, typeBackup file, typeSecond notification, as
 * core.VellaniaDataParser.applyServerConfig writes it). It relays what an account sends to the
 * account it is for: chat texts (action 1, acknowledged, delivered as 10000), typing states (13 ->
 * 10013), files (10019, once FileServer has them) and group rooms (24 create, add, remove, leave;
 * 27 rename; 22 notification setting; 26 room info). What is meant for an account that is not
 * connected waits until it logs in, with the passkey of its platform login; a connected account is told to poll when the platform queues a
 * notification for it (10022), or on its chat login when notices no poll has handed out wait, and not again until that poll has reached the platform. Users, names
 * and friendships come from PlatformData.
 */
public class PushServer {

	interface Protocol {
		void serve(Socket socket) throws IOException;
	}

	/** One connected app socket, and the account that logged in on it. */
	static class Conn {
		final Socket socket;
		final OutputStream out;
		String fdid;
		/** Told to poll (10022) and its poll has not reached the platform yet: not told again till then. */
		boolean told;

		Conn(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		synchronized void send(byte[] frame) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** A group chat: its members' fdids, creator first. */
	static class Room {
		final String id;
		final String creator;
		String subject = "";
		final List<String> members = new ArrayList<String>();

		Room(String id, String creator) {
			this.id = id;
			this.creator = creator;
		}
	}

	private final PlatformData data;
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	/** Every socket the servers accepted, closed with them. */
	private final List<Socket> accepted = new ArrayList<Socket>();
	private final Map<String, Conn> chats = new HashMap<String, Conn>();
	private final Map<String, Conn> notices = new HashMap<String, Conn>();
	private final Map<String, List<byte[]>> chatsWaiting = new HashMap<String, List<byte[]>>();
	private final Map<String, List<byte[]>> noticesWaiting = new HashMap<String, List<byte[]>>();
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, String> apps = new HashMap<String, String>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	private final FileServer files = new FileServer(this);
	private long nextId = 1;
	private int chatPort, filePort, noticePort;
	private ServerSocket fileServer;

	public PushServer(PlatformData data) {
		this.data = data;
		data.noticeQueued = this::refresh;
		data.pollReached = this::polled;
	}

	/**
	 * A notification is queued for an account: its chat socket, if connected, is told to poll
	 * (10022), once until that poll reaches the platform (which hands out the notices queued meanwhile).
	 */
	synchronized void refresh(String fdid) {
		Conn conn = chats.get(fdid);
		if (conn != null && !conn.told) {
			conn.told = true;
			conn.send(packet(Frames.REQUEST, 0, map("action", 10022)));
		}
	}

	/** The account's notify poll has reached the platform: a notice queued from now on tells it again. */
	synchronized void polled(String fdid) {
		Conn conn = chats.get(fdid);
		if (conn != null) {
			conn.told = false;
		}
	}

	public PushServer start() throws IOException {
		chatPort = listen(new Protocol() {
			public void serve(Socket socket) throws IOException {
				serveJson(socket, chats, chatsWaiting);
			}
		});
		noticePort = listen(new Protocol() {
			public void serve(Socket socket) throws IOException {
				serveJson(socket, notices, noticesWaiting);
			}
		});
		startFiles();
		return this;
	}

	/** Starts the file server again after stopFiles, on the same port. */
	public synchronized void startFiles() throws IOException {
		fileServer = listen(new Protocol() {
			public void serve(Socket socket) throws IOException {
				files.serve(socket);
			}
		}, filePort);
		filePort = fileServer.getLocalPort();
	}

	/** The file server goes down (the chat servers stay): file transfers fail until startFiles. */
	public synchronized void stopFiles() throws IOException {
		servers.remove(fileServer);
		fileServer.close();
	}

	public int imPort() {
		return chatPort;
	}

	public int filePort() {
		return filePort;
	}

	public int apnsPort() {
		return noticePort;
	}

	public synchronized void stop() {
		for (ServerSocket server : servers) {
			try {
				server.close();
			} catch (IOException e) {
				// already closed
			}
		}
		for (Socket socket : accepted) {
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/**
	 * What the platform sends to an account's notification service (an app push): the fields
	 * AndroidPushNoticicationService reads (packagename, title, alert, type, parameters, appkey).
	 */
	public synchronized void notify(String fdid, Map<String, Object> push) {
		Map<String, Object> item = new LinkedHashMap<String, Object>(push);
		item.put("action", 10000);
		deliver(notices, noticesWaiting, fdid, packet(Frames.REQUEST, 0, item));
	}

	private int listen(final Protocol protocol) throws IOException {
		return listen(protocol, 0).getLocalPort();
	}

	private ServerSocket listen(final Protocol protocol, int port) throws IOException {
		final ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		servers.add(server);
		Thread accept = new Thread("push stand-in " + server.getLocalPort()) {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket socket = server.accept();
						synchronized (PushServer.this) {
							accepted.add(socket);
						}
						Thread connection = new Thread(getName() + " connection") {
							@Override
							public void run() {
								try {
									protocol.serve(socket);
								} catch (IOException e) {
									// the app closed or dropped the socket
								}
							}
						};
						connection.setDaemon(true);
						connection.start();
					} catch (IOException e) {
						return;
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
		return server;
	}

	private void serveJson(Socket socket, Map<String, Conn> conns, Map<String, List<byte[]>> waiting)
			throws IOException {
		Conn conn = new Conn(socket);
		try {
			byte[] frame;
			while ((frame = Frames.read(socket.getInputStream())) != null) {
				if (frame.length == 1) {
					// a heartbeat is answered with the lone close byte the app takes as the reply
					conn.send(new byte[] { Frames.CLOSE });
				} else {
					Object value = Json.parse(new String(frame, 1, frame.length - 1, StandardCharsets.UTF_8));
					if (value instanceof Map) {
						@SuppressWarnings("unchecked")
						Map<String, Object> request = (Map<String, Object>) value;
						handle(conn, request, conns, waiting);
					}
				}
			}
		} finally {
			synchronized (this) {
				if (conn.fdid != null && conns.get(conn.fdid) == conn) {
					conns.remove(conn.fdid);
				}
			}
			conn.close();
		}
	}

	private synchronized void handle(Conn conn, Map<String, Object> req, Map<String, Conn> conns,
			Map<String, List<byte[]>> waiting) {
		long msgid = num(req, "msgid");
		long action = num(req, "action");
		if (action == 0) {
			login(conn, msgid, req, conns, waiting);
		} else if (conn.fdid == null || conns != chats) {
			// nothing is taken before login; the notification socket only logs in
		} else if (action == 1) {
			conn.send(reply(msgid, map("action", 1)));
			String dialogId = str(req, "dialogid");
			Map<String, Object> item = sent(conn.fdid, dialogId, 10000);
			item.put("content", str(req, "content"));
			item.put("type", num(req, "type"));
			deliverAll(recipients(conn.fdid, dialogId, str(req, "fdid")), conn.fdid, item);
		} else if (action == 13) {
			conn.send(reply(msgid, map("action", 13)));
			Conn to = chats.get(str(req, "fdid"));
			if (to != null && str(req, "dialogid").length() == 0) {
				to.send(packet(Frames.REQUEST, 0, map("action", 10013, "fdid", conn.fdid, "status", num(req, "status"))));
			}
		} else if (action == 24) {
			members(conn, msgid, req);
		} else if (action == 27 || action == 22 || action == 26) {
			Room room = rooms.get(str(req, "dialogid"));
			if (room == null || !room.members.contains(conn.fdid)) {
				conn.send(refuse(msgid, map("action", action, "dialogid", str(req, "dialogid"))));
			} else if (action == 27) {
				room.subject = str(req, "subject");
				Map<String, Object> item = map("action", 27, "dialogid", room.id, "fdid", "", "labelid", "",
						"subject", room.subject);
				conn.send(reply(msgid, item));
				item.put("action", 10027);
				tell(room, conn.fdid, item);
			} else if (action == 22) {
				conn.send(reply(msgid, map("action", 22, "dialogid", room.id, "ifpush", num(req, "ifpush"))));
			} else {
				conn.send(reply(msgid, map("action", 26, "dialogid", room.id, "fdid", "", "cfdid", room.creator,
						"subject", room.subject, "members", members(room.members))));
			}
		}
		// 29 acknowledges a delivered package: nothing is left to do
	}

	private void login(Conn conn, long msgid, Map<String, Object> req, Map<String, Conn> conns,
			Map<String, List<byte[]>> waiting) {
		String fdid = str(req, "fdid");
		PlatformData.User user = data.user(fdid);
		// the password is the passkey of the user's login on the platform (its login answer's password)
		if (user == null || user.passkey.length() == 0 || !user.passkey.equals(str(req, "password"))) {
			conn.send(frame(Frames.REQUEST, json(map("msgid", msgid, "flag", 100001))));
			return;
		}
		conn.fdid = fdid;
		conns.put(fdid, conn);
		names.put(fdid, str(req, "name").length() > 0 ? str(req, "name") : user.name);
		apps.put(fdid, str(req, "from"));
		String key = UUID.randomUUID().toString();
		tokens.put(key, fdid);
		List<byte[]> kept = waiting.remove(fdid);
		conn.send(reply(msgid, map("action", 0, "loginkey", key, "queuecount", kept == null ? 0 : kept.size())));
		if (kept != null) {
			for (byte[] frame : kept) {
				conn.send(frame);
			}
		}
		if (conns == chats && data.unpolled(user)) {
			refresh(fdid);
		}
	}

	/** Action 24: -4 creates a room, then status 1 adds, 2 removes and 0 leaves. */
	private void members(Conn conn, long msgid, Map<String, Object> req) {
		List<String> listed = new ArrayList<String>();
		Object members = req.get("members");
		if (members instanceof List) {
			for (Object member : (List<?>) members) {
				String fdid = str(asMap(member), "fdid");
				if (fdid.length() > 0 && !listed.contains(fdid)) {
					listed.add(fdid);
				}
			}
		}
		long status = num(req, "status");
		Room room = rooms.get(str(req, "dialogid"));
		if (msgid == -4) {
			room = new Room("room" + nextId++, conn.fdid);
			rooms.put(room.id, room);
			room.members.add(conn.fdid);
			join(room, listed);
			Map<String, Object> item = map("action", 24, "dialogid", room.id, "name", room.subject, "status", 1,
					"members", members(room.members));
			conn.send(reply(msgid, item));
			item.put("action", 10025);
			tell(room, conn.fdid, item);
		} else if (room == null || !room.members.contains(conn.fdid)) {
			conn.send(refuse(msgid, map("action", 24, "dialogid", str(req, "dialogid"))));
		} else if (status == 1) {
			List<String> added = join(room, listed);
			conn.send(reply(msgid, change(room, 24, 1, added)));
			for (String fdid : room.members) {
				if (!fdid.equals(conn.fdid)) {
					deliver(chats, chatsWaiting, fdid, packet(Frames.QUEUED, 0,
							change(room, 10025, 1, added.contains(fdid) ? room.members : added)));
				}
			}
		} else {
			List<String> gone = new ArrayList<String>();
			for (String fdid : status == 0 ? Collections.singletonList(conn.fdid) : listed) {
				if (room.members.remove(fdid)) {
					gone.add(fdid);
				}
			}
			conn.send(reply(msgid, change(room, 24, status, gone)));
			tell(room, conn.fdid, change(room, 10025, status, gone));
			if (status == 2) {
				for (String fdid : gone) {
					deliver(chats, chatsWaiting, fdid, packet(Frames.QUEUED, 0, change(room, 10025, 2, gone)));
				}
			}
		}
	}

	private List<String> join(Room room, List<String> fdids) {
		List<String> added = new ArrayList<String>();
		for (String fdid : fdids) {
			if (!room.members.contains(fdid)) {
				room.members.add(fdid);
				added.add(fdid);
			}
		}
		return added;
	}

	private Map<String, Object> change(Room room, long action, long status, List<String> fdids) {
		return map("action", action, "dialogid", room.id, "fdid", "", "labelid", "", "name", room.subject,
				"status", status, "members", members(fdids));
	}

	/** Members as the app keeps them (ChattingSessionStorage reads dialogid and fdid of each). */
	private List<Object> members(List<String> fdids) {
		List<Object> list = new ArrayList<Object>();
		for (String fdid : fdids) {
			list.add(map("dialogid", "", "fdid", fdid, "name", name(fdid)));
		}
		return list;
	}

	private String name(String fdid) {
		String name = names.get(fdid);
		PlatformData.User user = data.user(fdid);
		return name != null ? name : user != null ? user.name : "";
	}

	/** Sends an item to every member of a room but one. */
	private void tell(Room room, String except, Map<String, Object> item) {
		for (String fdid : room.members) {
			if (!fdid.equals(except)) {
				deliver(chats, chatsWaiting, fdid, packet(Frames.QUEUED, 0, item));
			}
		}
	}

	/** The fields of a text or file from sender, as the receiving PushService reads them. */
	private Map<String, Object> sent(String sender, String dialogId, int action) {
		boolean room = dialogId.length() > 0;
		return map("action", action, "dialogid", dialogId, "fdid", room ? "" : sender, "labelid", "",
				"cdialogid", dialogId, "cfdid", sender, "cname", name(sender), "name", name(sender), "from",
				apps.get(sender), "mid", String.valueOf(nextId++), "time", System.currentTimeMillis() / 1000,
				"isread", 0);
	}

	private List<String> recipients(String sender, String dialogId, String fdid) {
		List<String> to = new ArrayList<String>();
		Room room = rooms.get(dialogId);
		if (room != null) {
			for (String member : room.members) {
				if (!member.equals(sender)) {
					to.add(member);
				}
			}
		} else if (dialogId.length() == 0 && data.user(fdid) != null) {
			to.add(fdid);
		}
		return to;
	}

	private void deliverAll(List<String> to, String sender, Map<String, Object> item) {
		for (String fdid : to) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(item);
			boolean room = str(item, "dialogid").length() > 0;
			copy.put("isfriend", room || data.areFriends(fdid, sender) ? 1 : 0);
			deliver(chats, chatsWaiting, fdid, packet(Frames.QUEUED, 0, copy));
		}
	}

	private void deliver(Map<String, Conn> conns, Map<String, List<byte[]>> waiting, String fdid, byte[] frame) {
		Conn conn = conns.get(fdid);
		if (conn != null) {
			conn.send(frame);
		} else {
			List<byte[]> kept = waiting.get(fdid);
			if (kept == null) {
				kept = new ArrayList<byte[]>();
				waiting.put(fdid, kept);
			}
			kept.add(frame);
		}
	}

	/** For FileServer: the account a login key was given to, or null. */
	synchronized String account(String loginKey) {
		return tokens.get(loginKey);
	}

	/** For FileServer: a file has arrived; it goes to the chat or room it was sent in. */
	synchronized void fileSent(String sender, String dialogId, String fdid, Map<String, Object> file) {
		Map<String, Object> item = sent(sender, dialogId, 10019);
		item.putAll(file);
		deliverAll(recipients(sender, dialogId, fdid), sender, item);
	}

	private byte[] reply(long msgid, Map<String, Object> item) {
		return packet(Frames.REQUEST, msgid, item);
	}

	/** The answer to a room request from someone who is not (or no longer) in the room. */
	private byte[] refuse(long msgid, Map<String, Object> item) {
		Map<String, Object> p = map("msgid", msgid, "flag", 100006, "data", Collections.singletonList(item));
		return frame(Frames.REQUEST, json(p));
	}

	private static byte[] packet(byte type, long msgid, Map<String, Object> item) {
		Map<String, Object> p = map("msgid", msgid, "servertime", System.currentTimeMillis() / 1000);
		if (type == Frames.QUEUED) {
			p.put("packagehash", UUID.randomUUID().toString());
		}
		p.put("data", Collections.singletonList(item));
		return frame(type, json(p));
	}

	/**
	 * A frame for the app's chat and notification sockets, whose reader (SocketClient.readChannel)
	 * takes 4 more bytes after a frame's end marker than the frame's length names.
	 */
	private static byte[] frame(byte type, byte[] content) {
		byte[] frame = Frames.pack(type, content);
		return Arrays.copyOf(frame, frame.length + 4);
	}

	private static byte[] json(Map<String, Object> value) {
		return Json.write(value).getBytes(StandardCharsets.UTF_8);
	}

	private static String str(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}

	private static long num(Map<String, Object> map, String key) {
		Object value = map.get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return Long.parseLong(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
