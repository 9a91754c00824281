/*
 * Holds purchase fields that a descriptor tagged "resource" binds to mostly hyphenated keys, and
 * issues GET requests through anonymous ApiRequest subclasses. sendOrder, updateSession,
 * reportStats and queryPackage are static and take the target path and callbacks. requestCharge
 * and buildOrderKey use this instance's cpId, contentId and channelId. Each request's onSuccess
 * and onFailure overrides map the result onto a MessageCallback, OrderCallback or ResultCallback,
 * a toast, a log line, or a stored charge code.
 */
package cn.cmgame.ol.billing.model2;

import android.text.TextUtils;

import cn.cmgame.ol.billing.core.BillingSdk;
import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.billing.data.ChargeCodeResponse;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.billing.model.ResultCallback;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public class PurchaseSchema extends ClassRegistry {

	private String buyUrl;
	private String buySms;
	private String buySmsCode;
	private String smsCheckString;
	private String contentId;
	private String channelId;
	/**
	 * cpId, contentId and channelId are sent by requestCharge and make up the key from
	 * buildOrderKey.
	 */
	private String cpId;
	private String tvPkgId;

	/** Callback receiving a message text.
	 */
	public abstract static class MessageCallback extends Callback {
		/**
		 * Called by reportStats with a fixed status text and by queryPackage with the message of
		 * the server's Response.
		 */
		public abstract void onMessage(String message);
	}

	/** Callback notified when an order succeeds.
	 */
	public abstract static class OrderCallback extends Callback {
		/**
		 * Called by sendOrder on success; with no OrderCallback a toast is shown instead.
		 */
		public abstract void onOrderSuccess();
	}

	/**
	 * Each key maps to a StringProperty whose setter and getter cast the instance to
	 * PurchaseSchema.
	 */
	public static ClassDescriptor createSchema() {
		ClassDescriptor s = new ClassDescriptor(PurchaseSchema.class, "resource") {
			@Override
			public ClassRegistry createInstance() {
				return new PurchaseSchema();
			}
		};

		s.getFields().put("usr-buy-url", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setBuyUrl(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getBuyUrl();
			}
		});
		s.getFields().put("usr-buy-sms", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setBuySms(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getBuySms();
			}
		});
		s.getFields().put("sms-check-string", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setSmsCheckString(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getSmsCheckString();
			}
		});
		s.getFields().put("usr-buy-smscode", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setBuySmsCode(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getBuySmsCode();
			}
		});
		s.getFields().put("usr-tb-cid", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setContentId(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getContentId();
			}
		});
		s.getFields().put("usr-tb-chid", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setChannelId(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getChannelId();
			}
		});
		s.getFields().put("usr-tb-cpid", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setCpId(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getCpId();
			}
		});
		// This key uses underscores, unlike the hyphenated keys above, and is matched exactly as
		// written.
		s.getFields().put("usr_tv_pkgid", new StringProperty() {
			@Override
			public void setValue(ClassRegistry instance, String value) {
				((PurchaseSchema)instance).setTvPkgId(value);
			}

			@Override
			public String getValue(ClassRegistry instance) {
				return ((PurchaseSchema)instance).getTvPkgId();
			}
		});
		return s;
	}

	/**
	 * Empty Pi, uAccount or VERICODE values are left out of the query rather than sent blank.
	 */
	public static void sendOrder(final String url,final String Pi,String uAccount,String VERICODE, final OrderCallback callback) {
		RequestParams params = new RequestParams();
		if( !TextUtils.isEmpty( Pi ) ) {
			params.put("Pi", Pi);
		}

		if( !TextUtils.isEmpty( uAccount ) ) {
			params.put("uAccount", uAccount);
		}

		if( !TextUtils.isEmpty( VERICODE ) ) {
			params.put("VERICODE", VERICODE);
		}

		// Adds isP=0 and the device id unless an account is given without a code. No uAccount adds
		// them, uAccount with VERICODE adds them, and uAccount without VERICODE does not.
		if(TextUtils.isEmpty(uAccount)|| (!TextUtils.isEmpty(uAccount)&&!TextUtils.isEmpty(VERICODE))){
			// no account given, or both account and verification code given
			params.put("isP", "0");
			params.put("dID", BillingSdk.getDeviceId(false));
		}

		// Each request object is built and executed in one expression, so nothing keeps a
		// reference to it.
		new ApiRequest(params) {
			@Override
			public String getPath() {
				return url;
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object object) {
				// With no callback the user sees a toast; the same choice is made on failure.
				if (callback != null) {
					callback.onOrderSuccess();
				} else {
					Utils.showToast(BillingSdk.getContext(), ResourceLookup.getText("gc_billing_ok"));
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				if (callback != null) {
					// The server's message is dropped; the caller gets the fixed failure text from
					// resources.
					callback.onFailure(ResourceLookup.getString("gc_billing_fail"));
				} else {
					Utils.showToast(BillingSdk.getContext(), ResourceLookup.getText("gc_billing_fail"));
				}
			}
		}.execute();
	}

	/**
	 * Every value is put even when null, which joins as "name=". callback is called without a null
	 * check, so it must be given.
	 */
	public static void updateSession(final String url, PurchaseSchema m, String cpparam, String key, final ResultCallback callback) {
		RequestParams params = new RequestParams();
		params.put("versionId", "2_0_0");
		params.put("cpId", m.getCpId());
		params.put("contentId", m.getContentId());
		params.put("channelId", m.getChannelId());
		params.put("cpparam", cpparam);
		params.put("Key", key);

		new ApiRequest(params) {
			@Override
			public String getPath() {
				return url;
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object object) {
				// The server's Response is not passed on; callers get a fixed text.
				callback.onSuccess("update session ok");
			}

			@Override
			public void onFailure(String errorMsg) {
				callback.onFailure(errorMsg);
			}
		}.execute();
	}

	/**
	 * Sends no parameters. The outcome reaches callback only as fixed status texts, and nothing
	 * happens when callback is null.
	 */
	public static void reportStats(final String url, final MessageCallback callback) {
		new ApiRequest() {
			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public String getPath() {
				return url;
			}

			@Override
			public void onSuccess(Object object) {
				if (callback != null) {
					callback.onMessage("[Sta info OK]");
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				if (callback != null) {
					callback.onFailure("[Sta info Failure]");
				}
			}
		}.execute();
	}

	public static void queryPackage(final String url, String packageId, final MessageCallback callback) {
		RequestParams params = new RequestParams();
		params.put("packageId", packageId);

		new ApiRequest(params) {
			@Override
			public String getPath() {
				return url;
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object object) {
				if (callback != null) {
					// handleResult calls onSuccess only after treating the body as a Response with
					// status 0, so this cast holds.
					Response response = (Response) object;
					callback.onMessage(response.getMessage());
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				if (callback != null) {
					callback.onFailure(errorMsg);
				}
			}
		}.execute();
	}

	/**
	 * Asks the charging service for a charge code and stores it through
	 * BillingSdk.putUnityCallback under the key from buildOrderKey(Pi).
	 */
	public void requestCharge(final String Pi) {
		RequestParams params = new RequestParams();
		boolean isParserPi = TextUtils.isEmpty( Pi );
		// type is "1" when Pi is null or empty and "2" otherwise, and pi is sent only in the
		// second case.
		params.put("type", isParserPi ? "1" : "2");
		params.put("dId", BillingSdk.getDeviceId(false));
		params.put("cpId", cpId);
		params.put("contentId", contentId);
		params.put("channelId", channelId);
		if( !isParserPi ) {
			params.put("pi", Pi);
		}

		new ApiRequest(params) {
			@Override
			public String getPath() {
				// The path is empty because getUrl is overridden with a full address.
				return "";
			}

			@Override
			public String getUrl() {
				return "http://charging.example/egsb/SMSCharging/sendChargingCode";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			@Override
			public void onSuccess(Object object) {
				// Bodies of any other type count as success but store nothing.
				if (object != null && object instanceof ChargeCodeResponse) {
					ChargeCodeResponse r = (ChargeCodeResponse)object;
					BillingSdk.putUnityCallback(buildOrderKey(Pi), r.getChargeCode());
				}
			}

			@Override
			public void onFailure(String errorMsg) {
				// Failures are only logged; no callback is told.
				Utils.log("GameBilling", errorMsg, true);
			}
		}.execute();
	}

	/**
	 * Joins cpId, contentId, channelId and Pi with underscores: c, t, h and p give "c_t_h_p". A
	 * null part is written as "null", so a null Pi gives "c_t_h_null" and an empty Pi gives
	 * "c_t_h_".
	 */
	public String buildOrderKey(String Pi){
		StringBuilder orderKeyBuilder = new StringBuilder();
		orderKeyBuilder.append(cpId);
		orderKeyBuilder.append("_");
		orderKeyBuilder.append(contentId);
		orderKeyBuilder.append("_");
		orderKeyBuilder.append(channelId);
		orderKeyBuilder.append("_");
		orderKeyBuilder.append( Pi );
		return orderKeyBuilder.toString();
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getBuyUrl() {
		return this.buyUrl;
	}

	public void setBuySms(String buySms) {
		this.buySms = buySms;
	}

	public String getBuySms() {
		return this.buySms;
	}

	public void setBuySmsCode(String buySmsCode) {
		this.buySmsCode = buySmsCode;
	}

	public String getBuySmsCode() {
		return this.buySmsCode;
	}

	public void setSmsCheckString(String smsCheckString) {
		this.smsCheckString = smsCheckString;
	}

	public String getSmsCheckString() {
		return this.smsCheckString;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentId() {
		return this.contentId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelId() {
		return this.channelId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getCpId() {
		return this.cpId;
	}

	public void setTvPkgId(String tvPkgId) {
		this.tvPkgId = tvPkgId;
	}

	public String getTvPkgId() {
		return this.tvPkgId;
	}
}
