package com.vellania.stubs.push;

import static com.vellania.stubs.platform.PlatformApis.map;

import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Part of the push servers' stand-in (see PushServer): the file server that
 * pushmodel.FileUploader sends voice and pictures to and pushmodel.FileDownloader fetches them
 * from, keyed by the upper-case MD5 the app names them by (the app checks a download against it).
 * A whole upload whose content has the MD5 it was sent under is kept and handed to PushServer,
 * which tells the chat it was sent in (action 10019). Both sides must carry a login key the chat
 * server gave out.
 */
class FileServer {
	private static final int BLOCK = 8192;

	private final PushServer push;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private int nextId = 1;

	FileServer(PushServer push) {
		this.push = push;
	}

	/** One socket: an upload (init, then blocks) or a download (start, data..., handshake). */
	void serve(Socket socket) throws IOException {
		PushServer.Conn conn = new PushServer.Conn(socket);
		Map<String, Object> upload = null;
		byte[] content = null;
		String md5 = null;
		int session = 0, token = random.nextInt();
		try {
			byte[] frame;
			while ((frame = Frames.read(socket.getInputStream())) != null) {
				ByteBuffer in = Frames.le(frame);
				in.position(1);
				int request = in.getInt(), second = in.getInt();
				if (request == 1 && second == 0) {
					// upload init: owner, app, login key, dialog, type, size, md5, name, duration
					in.getInt();
					String sender = Frames.string(in);
					in.getInt();
					Frames.string(in);
					String account = push.account(Frames.string(in));
					String dialogId = Frames.string(in), fdid = Frames.string(in);
					in.getInt();
					int type = in.getInt();
					long size = in.getLong();
					md5 = Frames.string(in);
					upload = map("filetype", type, "filesize", size, "filehash", md5,
							"filename", Frames.string(in), "timeline", in.getInt(), "fileid", nextId++, "fileurl", "",
							"smallfilehash", md5, "smallfilesize", size, "dialog", dialogId, "to", fdid);
					boolean known = account != null && account.equals(sender);
					boolean kept = known && has(md5);
					conn.send(answer(33).putInt(1).putInt(0).put((byte) (!known ? 1 : kept ? 3 : 0))
							.putInt(((Number) upload.get("fileid")).intValue()).putInt(0).putLong(0).putInt(BLOCK)
							.putInt(token).array());
					content = kept ? null : new byte[(int) size];
					if (kept) {
						sent(sender, upload);
					} else if (!known) {
						upload = null;
					} else {
						upload.put("sender", sender);
					}
				} else if (request == 2 && second == 1 && upload != null && content != null) {
					// upload block: file id, block token, size, offset, length, bytes
					in.getInt();
					in.getInt();
					in.getLong();
					int offset = (int) in.getLong(), length = in.getInt();
					in.get(content, offset, length);
					int done = offset + length;
					if (done < content.length) {
						conn.send(answer(25).putInt(2).putInt(1).put((byte) 0).putInt(token).putLong(done)
								.putInt(BLOCK).array());
					} else {
						// kept under the md5 of what arrived: an upload that is not what its md5 names is refused
						boolean whole = md5.equals(md5(content));
						if (whole) {
							synchronized (this) {
								files.put(md5, content);
							}
							sent((String) upload.remove("sender"), upload);
						}
						conn.send(answer(9).putInt(2).putInt(1).put((byte) (whole ? 3 : 1)).array());
					}
				} else if (request == 1 && second == 2) {
					// download start: login, app, login key, dialog, file id, type, size, md5, name
					in.getInt();
					String login = Frames.string(in);
					in.getInt();
					Frames.string(in);
					String account = push.account(Frames.string(in));
					Frames.string(in);
					Frames.string(in);
					in.position(in.position() + 20);
					md5 = Frames.string(in);
					session = nextId++;
					boolean ok = account != null && account.equals(login) && has(md5);
					conn.send(answer(17).putInt(1).putInt(2).put((byte) (ok ? 0 : 1)).putInt(session)
							.putInt(token).array());
				} else if (request == 2 && second == 3 && in.getInt() == session && in.getInt() == token) {
					// download data from an offset
					byte[] file = file(Frames.string(in));
					int offset = (int) in.getLong(), length = Math.max(0, Math.min(BLOCK, file.length - offset));
					conn.send(answer(37 + length).putInt(2).putInt(3).put((byte) 0).putInt(session).putInt(token)
							.putLong(offset + length).putInt(length).put(file, offset, length)
							.putLong(file.length - offset - length).array());
				} else if (request == 3 && second == 4 && in.getInt() == session && in.getInt() == token) {
					// handshake: the md5 the app computed of what it wrote
					boolean same = md5 != null && md5.equals(Frames.string(in));
					conn.send(answer(9).putInt(3).putInt(4).put((byte) (same ? 0 : 1)).array());
				}
			}
		} finally {
			conn.close();
		}
	}

	private void sent(String sender, Map<String, Object> upload) {
		String dialogId = (String) upload.remove("dialog"), fdid = (String) upload.remove("to");
		push.fileSent(sender, dialogId, fdid, upload);
	}

	/** The upper-case hex MD5 of a file, as the app names files. */
	private static String md5(byte[] content) {
		try {
			return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized boolean has(String md5) {
		return files.containsKey(md5);
	}

	private synchronized byte[] file(String md5) {
		byte[] file = files.get(md5);
		return file != null ? file : new byte[0];
	}

	/** A frame's content buffer for an answer of the given length; answer(n).array() is framed. */
	private static Answer answer(int length) {
		return new Answer(length);
	}

	/** Little-endian answer content, framed as a request frame by array(). */
	static class Answer {
		private final ByteBuffer b;

		Answer(int length) {
			b = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
		}

		Answer putInt(int v) {
			b.putInt(v);
			return this;
		}

		Answer putLong(long v) {
			b.putLong(v);
			return this;
		}

		Answer put(byte v) {
			b.put(v);
			return this;
		}

		Answer put(byte[] v, int offset, int length) {
			b.put(v, offset, length);
			return this;
		}

		byte[] array() {
			return Frames.pack(Frames.REQUEST, b.array());
		}
	}
}
