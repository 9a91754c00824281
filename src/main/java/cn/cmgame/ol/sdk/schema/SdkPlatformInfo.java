package cn.cmgame.ol.sdk.schema;

import cn.cmgame.ol.sdk.property.StringProperty;

/**
 * An error answer of the platform (element "error"), or an error that ApiRequest reports.
 */
public class SdkPlatformInfo extends ClassRegistry {

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Building the descriptor does not register it; it must be passed to ClassRegistry.register
	 * before parsing. Its key is in lower case, so any case of the element name matches.
	 */
	public static ClassDescriptor buildSchema() {
		ClassDescriptor descriptor = new ClassDescriptor(SdkPlatformInfo.class, "error") {
			@Override
			public ClassRegistry createInstance() {
				return new SdkPlatformInfo();
			}
		};
		descriptor.getFields().put("message", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((SdkPlatformInfo) instance).message = value;
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((SdkPlatformInfo) instance).message;
			}
		});
		return descriptor;
	}
}
