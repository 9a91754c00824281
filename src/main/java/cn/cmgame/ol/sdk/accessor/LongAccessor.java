package cn.cmgame.ol.sdk.accessor;

import cn.cmgame.ol.sdk.schema.ClassRegistry;

/** A long number element's value. */
public abstract class LongAccessor {

	/**
	 * Utils.readObject calls this only with text that Long.parseLong accepted.
	 */
	public abstract void set(ClassRegistry target, long value);

	public abstract long get(ClassRegistry target);
}
