package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.sdk.field.StringFieldAccessor;
import cn.cmgame.ol.sdk.model.ClassRegistry;
import cn.cmgame.ol.sdk.model.Schema;

public class ConfigExtendSchema extends ClassRegistry {

	private String specialChannel;
	private String cmccPhoneFilter;

	public static Schema createSchema() {
		Schema s = new Schema(ConfigExtendSchema.class, "configextend") {
			@Override
			public ClassRegistry createInstance() {
				return new ConfigExtendSchema();
			}
		};

		s.getFields().put("specialchannel", new StringFieldAccessor() {
			@Override
			public void set(ClassRegistry instance, String value) {
				((ConfigExtendSchema)instance).setSpecialChannel(value);
			}

			@Override
			public String get(ClassRegistry instance) {
				return ((ConfigExtendSchema)instance).getSpecialChannel();
			}
		});
		s.getFields().put("cmccphonefilter", new StringFieldAccessor() {
			@Override
			public void set(ClassRegistry instance, String value) {
				((ConfigExtendSchema)instance).setCmccPhoneFilter(value);
			}

			@Override
			public String get(ClassRegistry instance) {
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
