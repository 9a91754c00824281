package com.vellania.stubs.platform;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Part of the platform servers' stand-in: the JSON its answers are written in and the JSON some
 * requests carry (device info), as maps, lists, strings, numbers, booleans and null, through the
 * platform's org.json.
 */
public final class Json {
	private Json() {
	}

	public static String write(Object value) {
		Object json = JSONObject.wrap(value);
		return json instanceof String ? JSONObject.quote((String) json) : String.valueOf(json);
	}

	/** Parses one JSON value; a text org.json cannot read gives null (a lone bare word reads as that string). */
	public static Object parse(String text) {
		try {
			return plain(new JSONTokener(text).nextValue());
		} catch (JSONException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	private static Object plain(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				String key = keys.next();
				map.put(key, plain(object.get(key)));
			}
			return map;
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < array.length(); i++) {
				list.add(plain(array.get(i)));
			}
			return list;
		}
		return value == JSONObject.NULL ? null : value;
	}
}
