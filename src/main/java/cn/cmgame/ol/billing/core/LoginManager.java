/*
 * Handles user login for the billing SDK by SMS, by an online gateway request or by passport
 * account calls, using ids from the SDK's charge configuration plus the caller's cpParam.
 * startLogin chooses SMS when the device can send it, otherwise the online login when the network
 * is up and online mode is enabled, and shows the login dialog in every case. A successful online
 * login writes the response key and user id into the BillingSdk singleton as app id and app key.
 * sendSessionSms, logoutOnline and updateSession later read that app id. registerAccount and
 * loginAccount record the returned uid for getUid.
 */
package cn.cmgame.ol.billing.core;

import android.content.Context;

import cn.cmgame.ol.billing.data.LoginResponse;
import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.billing.model2.BalanceResponse;
import cn.cmgame.ol.billing.model2.PurchaseSchema;
import cn.cmgame.ol.billing.ui.LoginDialog;
import cn.cmgame.ol.billing.util.Const;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.sms.SmsSender;
import cn.cmgame.ol.sdk.sms.SmsUtil;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public class LoginManager {
	
	/**
	 * With 2, a failed online login is retried once, so at most two requests go out per chain.
	 */
	private static final int MAX_RETRY_COUNT = 2;
	
	private Context mContext;
	private PurchaseSchema billingManager;
	private String uid;
	private String cpParam;
	/**
	 * Counts consecutive online-login failures; reset to zero on success so a later login gets its
	 * own retry.
	 */
	private int retryCount=0;

	public LoginManager(Context context, String cpParam) {
		mContext = context;
		// Captured at construction; every request and SMS below reads its ids from this object.
		billingManager = BillingSdk.getInstance().getChargeConfig();
		this.cpParam = cpParam;
	}

	public void startLogin() {
		// SMS wins. If neither SMS nor online login is possible, no login is attempted but the
		// dialog still opens.
		if (SmsUtil.canSendSms(mContext)) {
			sendLoginSms();
		} else if (Utils.isNetworkAvailable(mContext) && BillingSdk.isOnlineEnabled()) {
			loginOnlineWithRetry();
		}
		showDialog();
	}

	public void showDialog() {
		LoginDialog dialog = new LoginDialog(mContext, ResourceLookup.getStyleId("Theme_billing_dialog"));
		dialog.showDialog();
	}
	
	/**
	 * 失败时最多请求2次
	 */
	public void loginOnlineWithRetry() {
		sendOnlineLogin(new Callback() {
			@Override
			public void onSuccess(Object result) {
				retryCount=0;
				BalanceResponse res=(BalanceResponse) result;
				// The response key becomes the SDK app id and the user id becomes the app key, and
				// later session, logout and update calls read that app id.
				BillingSdk.getInstance().setAppId(res.getKey());
				BillingSdk.getInstance().setAppKey(res.getUserId());
			}
			
			@Override
			public void onFailure(String errorMsg) {
				// Trace: the first failure makes the count 1, which is below 2, so one retry runs.
				// A second failure makes it 2 and stops.
				retryCount++;
				if(retryCount < MAX_RETRY_COUNT) {
					loginOnlineWithRetry();
				}
			}
		});
	}

	public void sendLoginSms() {
		// Checked again because this public method can be called without going through startLogin.
		if (SmsUtil.canSendSms(mContext)) {
			try {
				// Seven space-separated fields: the SMS code constant, version 2_0_0, cp id,
				// content id, channel id, cpParam and TV package id.
				String smsContent = Utils.format("{0} {1} {2} {3} {4} {5} {6}", Const.payCode23,
						"2_0_0", billingManager.getCpId(), billingManager
								.getContentId(), billingManager.getChannelId(), 
								cpParam,
								billingManager.getTvPkgId());
				SmsSender.send(mContext, "1065000000", smsContent, null, 20000);
			} catch (Exception e) {
				// Formatting or sending failures are only logged; no caller is told.
				e.printStackTrace();
			}
		}
	}

	public void sendOnlineLogin(final Callback callback) {
		RequestParams reqParams = new RequestParams();
		reqParams.put("cpID", billingManager.getCpId());
		reqParams.put("cID", billingManager.getContentId());
		reqParams.put("vID", "2_0_0");
		reqParams.put("chID", billingManager.getChannelId());
		reqParams.put("P", cpParam);
		reqParams.put("Pkg", billingManager.getTvPkgId());

		new ApiRequest(reqParams) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gateway.example/sag/LoginOnlineGame";
			}

			@Override
			public String getMethod()
		    {
			return "GET";
		    }
			@Override
			public void onResponse(int code, byte[] obj) {
				// A body that doesn't parse into a BalanceResponse invokes neither callback
				// method, so the retry chain ends silently there.
				Object res = BalanceResponse.parseLines(obj);
				if (res != null && res instanceof BalanceResponse) {
					BalanceResponse balanlceRes = (BalanceResponse) res;
					// Only status 0 is success; any other status reports failure with a null
					// message, which drives the retry.
					if (balanlceRes.getStatus() == 0) {
						callback.onSuccess(balanlceRes);
					} else {
						callback.onFailure(null);
					}
				}
			};
		}.execute();
	}

	public void registerAccount(final String userCode, final String pwd,
			final Callback callback) {
		RequestParams requestParams = new RequestParams();
		// Account login type 3 with an empty game id and global auth; loginAccount sends the same
		// fields to another endpoint.
		requestParams.put("loginType", "3");
		requestParams.put("gameId", "");
		requestParams.put("contentId", billingManager.getContentId());
		requestParams.put("channelId", billingManager.getChannelId());
		requestParams.put("account", userCode);
		requestParams.put("password", pwd);
		requestParams.put("globalAuth", "true");

		new ApiRequest(requestParams) {
			@Override
			public String getPath() {
				return null;
			}

			@Override
			public String getUrl() {
				return "https://passport.example/egsb/access/velocityRegister";
			}

			@Override
			public String getMethod() {
				return "POST";
			}

			@Override
			public void onSuccess(Object response) {
				// With no callback the response is ignored entirely, so uid is not updated either.
				if (callback != null) {
					// The uid is stored only when user info is present, and the whole response
					// goes to the callback.
					LoginResponse loginResponse = (LoginResponse) response;
					if(loginResponse.getUserInfo()!=null){
						uid=loginResponse.getUserInfo().getUid();
					}
					callback.onSuccess(loginResponse);
				}
			};

			@Override
			public void onFailure(String reason) {
				if (callback != null) {
					callback.onFailure(reason);
				}
			};
		}.execute();
	}

	public void loginAccount(final String usercode, String pwd,
			boolean remember, final Callback callback) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("loginType", "3");
		requestParams.put("gameId", "");
		requestParams.put("contentId", billingManager.getContentId());
		requestParams.put("channelId", billingManager.getChannelId());
		requestParams.put("account", usercode);
		requestParams.put("password", pwd);
		requestParams.put("globalAuth", "true");

		new ApiRequest(requestParams) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "https://passport.example/egsb/access/login";
			}

			@Override
			public String getMethod() {
				return "POST";
			}

			@Override
			public void onSuccess(Object response) {
				if (callback != null) {
					// Unlike registration, only the user info is passed on, and a failed cast or
					// callback exception is caught and logged.
					try {
						LoginResponse loginResponse = (LoginResponse) response;
						if(loginResponse.getUserInfo()!=null){
							uid=loginResponse.getUserInfo().getUid();
						}
						callback.onSuccess(loginResponse.getUserInfo());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			@Override
			public void onFailure(String reason) {
				if (callback != null) {
					callback.onFailure(reason);
				}
			};
		}.execute();
	}
	
	/**
	 * 通过短信校验用户的会话
	 */
	public void sendSessionSms(){
		if (SmsUtil.canSendSms(mContext)) {
			try {
				// Its sixth field is the SDK app id set by online login, and cpParam moves to the
				// last field.
				String smsContent = Utils.format("{0} {1} {2} {3} {4} {5} {6}", Const.payCode26,
						"2_0_0", billingManager.getCpId(), billingManager
								.getContentId(), billingManager.getChannelId(), 
								BillingSdk.getInstance().getAppId(),
								cpParam);
				SmsSender.send(mContext, "1065000000", smsContent, null, 20000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 关闭登录
	 */
	public void logoutOnline(){
		RequestParams reqParams = new RequestParams();
		reqParams.put("cpId", billingManager.getCpId());
		reqParams.put("contentId", billingManager.getContentId());
		reqParams.put("channelId", billingManager.getChannelId());
		reqParams.put("versionId", "2_0_0");
		// Key is the SDK app id, which a successful online login overwrites with the response key.
		reqParams.put("Key", BillingSdk.getInstance().getAppId());
		reqParams.put("cpparam", cpParam);

		new ApiRequest(reqParams) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gateway.example/sag/LogoutOnlineGame";
			}

			@Override
			public String getMethod()
		    {
			return "GET";
		    }
			@Override
			public void onResponse(int code, byte[] obj) {
				// Response handling stays with the base request; the logout outcome is not
				// reported to anyone here.
				super.onResponse(code, obj);
			};
		}.execute();
	}
	
	/**
	 * 更新用户的会话接口
	 */
	public void updateSession(){
		RequestParams reqParams = new RequestParams();
		reqParams.put("sender", "2_0_0");
		reqParams.put("cpId", billingManager.getCpId());
		reqParams.put("cpServiceId", billingManager.getContentId());
		reqParams.put("channelId", billingManager.getChannelId());
		reqParams.put("Key", BillingSdk.getInstance().getAppId());
		reqParams.put("cpparam", cpParam);

		new ApiRequest(reqParams) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gateway.example/UpdateSession";
			}

			@Override
			public String getMethod()
		    {
			return "GET";
		    }
			@Override
			public void onResponse(int code, byte[] obj) {
				super.onResponse(code, obj);
			};
		}.execute();
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
	
}
