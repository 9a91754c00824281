package cn.cmgame.ol.sdk.schema;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the objects that the SDK maps from XML. It also keeps the registry of class descriptors,
 * by element name and by class, that Utils.parseXml reads.
 */
public abstract class ClassRegistry {

	private static final Map<String, ClassDescriptor> BY_TAG = new HashMap<String, ClassDescriptor>();
	private static final Map<Class<?>, ClassDescriptor> BY_CLASS = new HashMap<Class<?>, ClassDescriptor>();

	public static synchronized void register(ClassDescriptor descriptor) {
		// A later descriptor with the same tag or class replaces the earlier one in that map.
		BY_TAG.put(descriptor.getTag(), descriptor);
		BY_CLASS.put(descriptor.getType(), descriptor);
	}

	public static synchronized ClassDescriptor lookup(String tag) {
		return BY_TAG.get(tag);
	}

	public static synchronized ClassDescriptor lookup(Class<?> type) {
		return BY_CLASS.get(type);
	}

	/**
	 * The field handler for an element name, from the class's own descriptor or, failing that,
	 * from those of its superclasses (a response's status and message are mapped by Response).
	 */
	public static synchronized Object findField(Class<?> type, String name) {
		// The search walks up to Object, and the first class that maps the name wins, so a
		// subclass's mapping hides its superclass's.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			ClassDescriptor descriptor = BY_CLASS.get(c);
			if (descriptor == null) {
				// A class with no descriptor is passed over, and the search goes on to its
				// superclass.
				continue;
			}
			Object field = descriptor.getFields().get(name);
			if (field == null) {
				// With this fallback, a lower-case key like "message" also matches "Message" or
				// "MESSAGE".
				field = descriptor.getFields().get(name.toLowerCase());
			}
			if (field != null) {
				return field;
			}
		}
		return null;
	}
}
