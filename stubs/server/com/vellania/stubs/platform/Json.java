package com.vellania.stubs.platform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform servers' stand-in: the JSON its answers are written in and the JSON some
 * requests carry (device info), with maps, lists, strings, numbers, booleans and null. JDK only.
 */
public final class Json {
	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	public static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Map) {
			out.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				writeString(String.valueOf(e.getKey()), out);
				out.append(':');
				write(e.getValue(), out);
				if (it.hasNext()) {
					out.append(',');
				}
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				if (i > 0) {
					out.append(',');
				}
				write(list.get(i), out);
			}
			out.append(']');
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else {
			writeString(value.toString(), out);
		}
	}

	private static void writeString(String s, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}

	/** Parses one JSON value; a text that is not JSON gives null. */
	public static Object parse(String text) {
		try {
			Json p = new Json(text);
			return p.value();
		} catch (RuntimeException e) {
			return null;
		}
	}

	private Object value() {
		skip();
		char c = text.charAt(pos);
		if (c == '{') {
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			pos++;
			skip();
			if (text.charAt(pos) == '}') {
				pos++;
				return map;
			}
			while (true) {
				skip();
				String key = (String) value();
				skip();
				pos++; // ':'
				map.put(key, value());
				skip();
				if (text.charAt(pos++) == '}') {
					return map;
				}
			}
		} else if (c == '[') {
			List<Object> list = new ArrayList<Object>();
			pos++;
			skip();
			if (text.charAt(pos) == ']') {
				pos++;
				return list;
			}
			while (true) {
				list.add(value());
				skip();
				if (text.charAt(pos++) == ']') {
					return list;
				}
			}
		} else if (c == '"') {
			StringBuilder s = new StringBuilder();
			pos++;
			while ((c = text.charAt(pos++)) != '"') {
				if (c == '\\') {
					c = text.charAt(pos++);
					if (c == 'u') {
						c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
						pos += 4;
					} else if (c == 'n') {
						c = '\n';
					} else if (c == 't') {
						c = '\t';
					} else if (c == 'r') {
						c = '\r';
					} else if (c == 'b') {
						c = '\b';
					} else if (c == 'f') {
						c = '\f';
					}
				}
				s.append(c);
			}
			return s.toString();
		} else if (text.startsWith("true", pos)) {
			pos += 4;
			return Boolean.TRUE;
		} else if (text.startsWith("false", pos)) {
			pos += 5;
			return Boolean.FALSE;
		} else if (text.startsWith("null", pos)) {
			pos += 4;
			return null;
		}
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
			pos++;
		}
		String num = text.substring(start, pos);
		if (num.indexOf('.') >= 0 || num.indexOf('e') >= 0 || num.indexOf('E') >= 0) {
			return Double.valueOf(num);
		}
		return Long.valueOf(num);
	}

	private void skip() {
		while (Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}
}
