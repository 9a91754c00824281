package cn.cmgame.ol.sdk.property;

import cn.cmgame.ol.sdk.schema.ClassRegistry;

/** A text element's value. */
public abstract class StringProperty {

	/**
	 * Receives the element's text trimmed of surrounding whitespace.
	 */
	public abstract void setValue(ClassRegistry instance, String value);

	public abstract String getValue(ClassRegistry instance);
}
