package cn.cmgame.ol.sdk.response;

import cn.cmgame.ol.sdk.accessor.IntAccessor;
import cn.cmgame.ol.sdk.accessor.StringAccessor;
import cn.cmgame.ol.sdk.model.ClassRegistry;
import cn.cmgame.ol.sdk.model.Schema;

/**
 * Response数据对象
 * 
 */
public class Response extends ClassRegistry {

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
	
	public static Schema buildSchema() {
		Schema schema = new Schema(Response.class, "response") {
			@Override
			public ClassRegistry createInstance() {
				return new Response();
			}
		};
		
		schema.getAccessors().put("status", new IntAccessor() {
			@Override
			public void set(ClassRegistry target, int value) {
				((Response) target).status = value;
			}
			@Override
			public int get(ClassRegistry target) {
				return ((Response) target).status;
			}
		});
		schema.getAccessors().put("message", new StringAccessor() {
			@Override
			public void set(ClassRegistry target, String value) {
				((Response) target).message = value;
			}
			@Override
			public String get(ClassRegistry target) {
				return ((Response) target).message;
			}
		});
		
		schema.getAccessors().put("", new StringAccessor() {
			@Override
			public void set(ClassRegistry target, String value) {
				((Response) target).extraInfo = value;
			}
			@Override
			public String get(ClassRegistry target) {
				return ((Response) target).extraInfo;
			}
		});
		
		return schema;
	}
}
