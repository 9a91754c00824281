package cn.cmgame.ol.sdk.property;

import cn.cmgame.ol.sdk.schema.ClassRegistry;

/** An element that is itself an object of the given class. */
public abstract class ObjectProperty {

	/**
	 * If no descriptor is registered for this class, the element is skipped and setValue is never
	 * called.
	 */
	private final Class<?> type;

	public ObjectProperty(Class<?> type) {
		this.type = type;
	}

	public Class<?> getType() {
		return type;
	}

	public abstract void setValue(ClassRegistry instance, ClassRegistry value);

	public abstract ClassRegistry getValue(ClassRegistry instance);
}
