package cn.cmgame.ol.sdk.property;

import cn.cmgame.ol.sdk.schema.ClassRegistry;

import java.util.List;

/** An element whose children are each an object of the item class. */
public abstract class ListProperty {

	/**
	 * Children are read with this class's registered descriptor; if none is registered, they are
	 * skipped and the list comes out empty.
	 */
	private final Class<?> itemType;

	public ListProperty(Class<?> itemType) {
		this.itemType = itemType;
	}

	public Class<?> getItemType() {
		return itemType;
	}

	public abstract void setValue(ClassRegistry instance, List<?> value);

	public abstract List<? extends ClassRegistry> getValue(ClassRegistry instance);
}
