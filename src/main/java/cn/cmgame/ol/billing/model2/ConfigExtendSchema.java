/*
 * Holds two string settings and describes them for descriptor-based mapping. createSchema returns
 * a descriptor tagged "configextend". Its createInstance makes an empty object, and its field map
 * binds each lower-case key to a StringProperty that calls the matching setter or getter.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;

public class ConfigExtendSchema extends ClassRegistry {

	private String specialChannel;
	private String cmccPhoneFilter;

	/**
	 * A new descriptor is built on each call.
	 */
	public static ClassDescriptor createSchema() {
		ClassDescriptor s = new ClassDescriptor(ConfigExtendSchema.class, "configextend") {
			@Override
			public ClassRegistry createInstance() {
				return new ConfigExtendSchema();
			}
		};

		// Keys are matched as written; each property casts the instance it is given, so that
		// instance must be a ConfigExtendSchema.
		s.getFields().put("specialchannel", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((ConfigExtendSchema)instance).setSpecialChannel(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((ConfigExtendSchema)instance).getSpecialChannel();
			}
		});
		s.getFields().put("cmccphonefilter", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((ConfigExtendSchema)instance).setCmccPhoneFilter(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((ConfigExtendSchema)instance).getCmccPhoneFilter();
			}
		});
		return s;
	}

	public String getSpecialChannel() {
		return this.specialChannel;
	}

	public void setSpecialChannel(String value) {
		this.specialChannel = value;
	}

	public String getCmccPhoneFilter() {
		return this.cmccPhoneFilter;
	}

	public void setCmccPhoneFilter(String value) {
		this.cmccPhoneFilter = value;
	}
}
