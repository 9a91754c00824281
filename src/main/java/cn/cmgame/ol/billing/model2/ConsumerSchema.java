/*
 * Describes one charge record and fetches lists of them. createSchema builds a ClassDescriptor
 * tagged consumerschema whose createInstance makes an empty ConsumerSchema. It maps the keys date,
 * consumertype and point onto the record's setters and getters. queryChargeRecords sends a GET
 * request, reads the success object as a QueryChargeResponse and hands its charge list to the
 * callback.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.billing.data.QueryChargeResponse;
import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;

import java.util.List;

import cn.cmgame.ol.sdk.callback.Callback;

public class ConsumerSchema extends ClassRegistry {

	private String date;
	private int consumerType;
	private int point;

	public static ClassDescriptor createSchema() {
		ClassDescriptor instance = new ClassDescriptor(ConsumerSchema.class, "consumerschema") {

			@Override
			public ClassRegistry createInstance() {
				return (ClassRegistry) (new ConsumerSchema());
			}

		};
		// Each property casts the registry object to ConsumerSchema, so the descriptor works only
		// on objects of this class.
		instance.getFields().put("date", new StringProperty() {
			@Override
			public void setValue(ClassRegistry obj, String callback) {
				((ConsumerSchema) obj).setDate(callback);
			}

			@Override
			public String getValue(ClassRegistry obj) {
				return ((ConsumerSchema) obj).getDate();
			}
		});

		// The consumertype key is backed by setType and getType, which hold consumerType.
		instance.getFields().put("consumertype", new IntProperty() {

			@Override
			public void setValue(ClassRegistry obj, int callback) {
				((ConsumerSchema) obj).setType(callback);

			}

			@Override
			public int getValue(ClassRegistry obj) {
				return ((ConsumerSchema) obj).getType();
			}

		});

		instance.getFields().put("point", new IntProperty() {
			@Override
			public void setValue(ClassRegistry obj, int callback) {
				((ConsumerSchema) obj).setPoint(callback);
			}

			@Override
			public int getValue(ClassRegistry obj) {
				return ((ConsumerSchema) obj).getPoint();
			}
		});
		return instance;
	}

	/**
	 * sS and rC are sent as decimal strings, and Dt and vID are fixed. When callback is null, both
	 * success and failure are silently dropped.
	 */
	public static void queryChargeRecords(String cID, String chID, String sD, String eD, int sS, int rC, String K,
			final ConsumerSchemaCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cID", cID);
		params.put("chID", chID);
		params.put("sD", sD);
		params.put("eD", eD);
		params.put("sS", String.valueOf(sS));
		params.put("rC", String.valueOf(rC));
		params.put("Dt", "0");
		params.put("vID", "2_0_0");
		params.put("K", K);

		new ApiRequest(params) {

			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gmp.i139.cn/sag/QueryChargeUpRecord";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object response) {
				if (callback != null) {
					// The success object must be a QueryChargeResponse, and any other type throws
					// ClassCastException here.
					QueryChargeResponse mData = (QueryChargeResponse) response;
					callback.onConsumersLoaded(mData.getChargeList());
				}

			}

			@Override
			public void onFailure(String errorMessage) {
				if (callback != null) {
					callback.onFailure(errorMessage);
				}
			}
		}.execute();
	}

	/**
	 * Stored unchanged. getDate throws StringIndexOutOfBoundsException if fewer than eight
	 * characters were stored, for example "2024" (it has only four characters).
	 */
	public void setDate(String mData) {
		this.date = mData;
	}

	/** Returns only the first eight characters of the stored date. */
	public String getDate() {
		return date != null ? date.substring(0, 8) : null;
	}

	public void setType(int type) {
		this.consumerType = type;
	}

	public int getType() {
		return consumerType;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getPoint() {
		return point;
	}

	public static abstract class ConsumerSchemaCallback extends Callback {
		public abstract void onConsumersLoaded(List<ConsumerSchema> consumers);
	}

}
