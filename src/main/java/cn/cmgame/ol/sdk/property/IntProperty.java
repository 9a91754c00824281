package cn.cmgame.ol.sdk.property;

import cn.cmgame.ol.sdk.schema.ClassRegistry;

/** A number element's value. */
public abstract class IntProperty {

	/**
	 * Receives the element's trimmed text only when Integer.parseInt accepted it.
	 */
	public abstract void setValue(ClassRegistry instance, int value);

	public abstract int getValue(ClassRegistry instance);
}
