/*
 * Describes one consumption record and fetches a list of them. createSchema returns a descriptor
 * tagged "recordschema" that binds four string keys and two int keys, paytype and payvalue, to the
 * setters and getters. queryConsumeRecords sends ten parameters in a GET request to a fixed
 * address and hands the parsed record list to a RecordCallback. getDate returns only the first
 * eight characters of the stored date.
 */
package cn.cmgame.ol.billing.model2;

import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.billing.data.QueryConsumeRecordResponse;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.property.IntProperty;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;

import java.util.List;

public class RecordSchema extends ClassRegistry {

	private String recordType;
	private String toolsId;
	private String toolsName;
	private int payType;
	private int payValue;
	private String date;

	public static ClassDescriptor createSchema() {
		ClassDescriptor s = new ClassDescriptor(RecordSchema.class, "recordschema") {
			@Override
			public ClassRegistry createInstance() {
				return new RecordSchema();
			}
		};

		s.getFields().put("recordtype", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((RecordSchema)instance).setRecordType(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((RecordSchema)instance).getRecordType();
			}
		});
		s.getFields().put("toolsid", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((RecordSchema)instance).setToolsId(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((RecordSchema)instance).getToolsId();
			}
		});
		s.getFields().put("toolsname", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((RecordSchema)instance).setToolsName(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((RecordSchema)instance).getToolsName();
			}
		});
		s.getFields().put("date", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((RecordSchema)instance).setDate(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				// Reads the field directly, so the descriptor sees the full stored date while
				// getDate trims it to eight characters.
				return ((RecordSchema)instance).date;
			}
		});
		// IntProperty works on int values, so these two fields are held as int rather than text.
		s.getFields().put("paytype", new IntProperty() {
			@Override
			public void setValue(ClassRegistry instance, int value) {
				((RecordSchema)instance).setPayType(value);
			}

			@Override
			public int getValue(ClassRegistry instance) {
				return ((RecordSchema)instance).getPayType();
			}
		});
		s.getFields().put("payvalue", new IntProperty() {
			@Override
			public void setValue(ClassRegistry instance, int value) {
				((RecordSchema)instance).setPayValue(value);
			}

			@Override
			public int getValue(ClassRegistry instance) {
				return ((RecordSchema)instance).getPayValue();
			}
		});
		return s;
	}

	/** 查询消费记录. */
	public abstract static class RecordCallback extends Callback {
		/**
		 * Receives the list taken from QueryConsumeRecordResponse.getRecords; failures go to the
		 * inherited onFailure.
		 */
		public abstract void onRecords(List<RecordSchema> records);
	}

	/**
	 * All values are sent as strings in the order they are put; a null value joins as "name=".
	 */
	public static void queryConsumeRecords(String cid, String chid, String qt, String pt, String dstcid, String pkgId, String cpId, String qm, String qr, String key, final RecordCallback callback) {
		RequestParams params = new RequestParams();
		params.put("cID", cid);
		params.put("chID", chid);
		// String.valueOf on a String argument picks valueOf(Object), so a null qt or pt is sent as
		// the text "null", unlike the other parameters, which are sent empty.
		params.put("qT", String.valueOf(qt));
		params.put("pT", String.valueOf(pt));
		params.put("dstcID", dstcid);
		params.put("pkgId", pkgId);
		params.put("cpId", cpId);
		params.put("qM", qm);
		params.put("qR", qr);
		params.put("k", key);

		new ApiRequest(params) {
			@Override
			public String getPath() {
				// Empty path because getUrl supplies the whole address.
				return "";
			}

			@Override
			public String getUrl() {
				return "http://records.example/sag/QueryConsumeRecord";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object object) {
				if (callback != null) {
					// Assumes the success body parsed as a QueryConsumeRecordResponse; the record
					// list is passed on as returned.
					QueryConsumeRecordResponse response = (QueryConsumeRecordResponse) object;
					callback.onRecords(response.getRecords());
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				// Nothing is reported when callback is null, on success or failure.
				if (callback != null) {
					callback.onFailure(errorMsg);
				}
			}
		}.execute();
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	public String getRecordType() {
		return this.recordType;
	}

	public void setToolsId(String toolsId) {
		this.toolsId = toolsId;
	}

	public String getToolsId() {
		return this.toolsId;
	}

	public void setToolsName(String toolsName) {
		this.toolsName = toolsName;
	}

	public String getToolsName() {
		return this.toolsName;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayType() {
		return this.payType;
	}

	public void setPayValue(int payValue) {
		this.payValue = payValue;
	}

	public int getPayValue() {
		return this.payValue;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		// A null date gives null. A non-null date must be at least eight characters long or
		// substring throws StringIndexOutOfBoundsException; a 14-character value returns its first
		// 8.
		return date != null ? date.substring(0, 8) : null;
	}
}
