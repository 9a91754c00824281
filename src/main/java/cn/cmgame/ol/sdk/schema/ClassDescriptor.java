package cn.cmgame.ol.sdk.schema;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps one XML element (the tag) to a class: the instance to fill and, by child element name, the
 * property that stores each value.
 */
public abstract class ClassDescriptor {

	private final Class<?> type;
	private final String tag;
	/**
	 * Keys are child element names. A key in lower case also matches the name written in any case.
	 * Values of any other type than the property classes make the element be skipped.
	 */
	private final Map<String, Object> fields = new HashMap<String, Object>();

	public ClassDescriptor(Class<?> type, String tag) {
		this.type = type;
		this.tag = tag;
	}

	/**
	 * Must return a new object for each element read.
	 */
	public abstract ClassRegistry createInstance();

	public Class<?> getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public Map<String, Object> getFields() {
		return fields;
	}
}
