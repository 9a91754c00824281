package com.vellania.stubs.push;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the push servers' stand-in: the frames the app writes and reads on its push, chat and
 * file sockets (pushmodel.PushProtocol.packMessage): type(1) magic(4) length(4) retain(1) content
 * end-marker(4), little-endian, length = 1 + content + 4; a heartbeat or a close is the type byte
 * alone. JDK only.
 */
final class Frames {
	static final byte HEARTBEAT = 0, REQUEST = 1, CLOSE = 3, QUEUED = 4;
	private static final int MAGIC = -66052, END = -50462977;

	private Frames() {
	}

	/** The next frame as its type byte followed by its content; null at the end of the stream. */
	static byte[] read(InputStream in) throws IOException {
		int type = in.read();
		if (type < 0) {
			return null;
		}
		if (type == HEARTBEAT || type == CLOSE) {
			return new byte[] { (byte) type };
		}
		ByteBuffer head = le(readFully(in, 8));
		if (head.getInt() != MAGIC) {
			throw new IOException("bad frame head");
		}
		int len = head.getInt();
		byte[] body = readFully(in, len);
		if (len < 5 || le(body).getInt(len - 4) != END) {
			throw new IOException("bad frame end");
		}
		byte[] frame = new byte[len - 4];
		frame[0] = (byte) type;
		System.arraycopy(body, 1, frame, 1, len - 5);
		return frame;
	}

	static byte[] pack(byte type, byte[] content) {
		ByteBuffer b = ByteBuffer.allocate(14 + content.length).order(ByteOrder.LITTLE_ENDIAN);
		b.put(type).putInt(MAGIC).putInt(content.length + 5).put((byte) 0).put(content).putInt(END);
		return b.array();
	}

	static ByteBuffer le(byte[] data) {
		return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A string as the app writes it in binary packets: its length (4 bytes), then its bytes. */
	static String string(ByteBuffer b) {
		byte[] s = new byte[b.getInt()];
		b.get(s);
		return new String(s, StandardCharsets.UTF_8);
	}

	private static byte[] readFully(InputStream in, int n) throws IOException {
		byte[] data = new byte[n];
		int count = 0;
		while (count < n) {
			int read = in.read(data, count, n - count);
			if (read < 0) {
				throw new EOFException();
			}
			count += read;
		}
		return data;
	}
}
