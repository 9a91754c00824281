/*
 * Base response that holds an int status, a message and an extra info string. buildSchema
 * describes it under the type name "response": a factory that creates an empty Response, plus
 * accessors keyed by data name that write straight into the private fields. PagedResponse extends
 * this class and supplies its own descriptor.
 */
package cn.cmgame.ol.sdk.response;

import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;

/**
 * Response数据对象
 * 
 */
public class Response extends ClassRegistry {

	/**
	 * Being a primitive, status reads as 0 until a value is set or mapped in.
	 */
	private int status;
	private String message;
	private String extraInfo;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	public String getExtraInfo() {
		return extraInfo;
	}
	
	public static ClassDescriptor buildSchema() {
		// createInstance gives the schema layer an empty object to populate field by field through
		// the accessors below.
		ClassDescriptor schema = new ClassDescriptor(Response.class, "response") {
			@Override
			public ClassRegistry createInstance() {
				return new Response();
			}
		};
		
		// The accessors cast the target to Response, so they work on subclasses such as
		// PagedResponse but throw ClassCastException for any other ClassRegistry.
		schema.getFields().put("status", new IntProperty() {
			@Override
			public void setValue(ClassRegistry target, int value) {
				((Response) target).status = value;
			}
			@Override
			public int getValue(ClassRegistry target) {
				return ((Response) target).status;
			}
		});
		schema.getFields().put("message", new StringProperty() {
			@Override
			public void setValue(ClassRegistry target, String value) {
				((Response) target).message = value;
			}
			@Override
			public String getValue(ClassRegistry target) {
				return ((Response) target).message;
			}
		});
		
		// extraInfo is mapped under the key given here rather than under its field name, so data
		// reaches this field only when its key matches this exact string.
		schema.getFields().put("", new StringProperty() {
			@Override
			public void setValue(ClassRegistry target, String value) {
				((Response) target).extraInfo = value;
			}
			@Override
			public String getValue(ClassRegistry target) {
				return ((Response) target).extraInfo;
			}
		});
		
		return schema;
	}
}
