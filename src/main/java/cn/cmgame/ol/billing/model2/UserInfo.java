/*
 * Holds a user's account data along with the requests and input checks around it. buildSchema maps
 * four keys of a userinfo element onto uid, identityId, userBalance and mName.
 * registerWithPassword and fetchUserInfo each run an ApiRequest and pass the UserInfo carried by
 * the typed success object to a UserInfoCallback. validateCredentials screens the input beforehand
 * and shows a toast for the first problem it finds.
 */
package cn.cmgame.ol.billing.model2;

import android.content.Context;
import android.text.TextUtils;

import cn.cmgame.ol.billing.data.LoginResponse;
import cn.cmgame.ol.billing.data.UserInfoResponse;
import cn.cmgame.ol.billing.model.ApiRequest;
import cn.cmgame.ol.billing.model.RequestParams;
import cn.cmgame.ol.sdk.property.StringProperty;
import cn.cmgame.ol.sdk.callback.Callback;
import cn.cmgame.ol.sdk.schema.ClassDescriptor;
import cn.cmgame.ol.sdk.schema.ClassRegistry;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.util.ResourceLookup;
import cn.cmgame.ol.sdk.util.Utils;

public class UserInfo extends Response {

	private String uid;
	private String identityId;
	private String userBalance;
	private String mName;
	/**
	 * verified, accountId and password have no schema key, so only their setters change them.
	 */
	private boolean verified;
	private String accountId;
	private String password;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIdentityId() {
		return identityId;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	/**
	 * Each key's property writes the private field directly. The key names differ from the field
	 * names, so indentityid fills identityId and ub fills userBalance.
	 */
	public static ClassDescriptor buildSchema() {
		ClassDescriptor instance = new ClassDescriptor(UserInfo.class, "userinfo") {

			@Override
			public ClassRegistry createInstance() {
				return (ClassRegistry) (new UserInfo());
			}

		};
		instance.getFields().put("uid", new StringProperty() {

			@Override
			public void setValue(ClassRegistry obj, String callback) {
				((UserInfo) obj).uid = callback;
			}

			@Override
			public String getValue(ClassRegistry obj) {
				return ((UserInfo) obj).uid;
			}
		});

		instance.getFields().put("indentityid", new StringProperty() {

			@Override
			public void setValue(ClassRegistry obj, String callback) {
				((UserInfo) obj).identityId = callback;
			}

			@Override
			public String getValue(ClassRegistry obj) {
				return ((UserInfo) obj).identityId;
			}
		});

		instance.getFields().put("ub", new StringProperty() {

			@Override
			public void setValue(ClassRegistry obj, String callback) {
				((UserInfo) obj).userBalance = callback;
			}

			@Override
			public String getValue(ClassRegistry obj) {
				return ((UserInfo) obj).userBalance;
			}
		});

		instance.getFields().put("name", new StringProperty() {

			@Override
			public void setValue(ClassRegistry obj, String callback) {
				((UserInfo) obj).mName = callback;
			}

			@Override
			public String getValue(ClassRegistry obj) {
				return ((UserInfo) obj).mName;
			}
		});
		return instance;
	}

	/**
	 * Registers the account and hands the user info of the response to the callback.
	 */
	public static void registerWithPassword(String account, String pwd, PurchaseSchema purchaseInfo,
			final UserInfoCallback callback) {
		// purchaseInfo must be non-null, since its content and channel ids are read here.
		// loginType is fixed and gameId is sent empty.
		RequestParams params = new RequestParams();
		params.put("loginType", "3");
		params.put("gameId", "");
		params.put("contentId", purchaseInfo.getContentId());
		params.put("channelId", purchaseInfo.getChannelId());
		params.put("account", account);
		params.put("password", pwd);

		new ApiRequest(params) {

			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gmc.g188.net/egsb/access/velocityRegister";
			}

			@Override
			public String getMethod() {
				return "GET";
			}

			// With a callback, the success object is cast to LoginResponse. A wrong type or any
			// exception thrown inside, including one from onUserInfoLoaded, is printed and routed
			// to onFailure with a message looked up by resource name. Without a callback, success
			// does nothing.
			@Override
			public void onSuccess(Object response) {
				if (callback != null) {
					try {
						LoginResponse loginResp = (LoginResponse) response;
						callback.onUserInfoLoaded(loginResp.getUserInfo());
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(ResourceLookup.getString("gc_unexpected_response_format"));
					}
				}
			}

			// Without a callback, the failure goes to the inherited onFailure instead.
			@Override
			public void onFailure(String errorMessage) {
				if (callback != null) {
					callback.onFailure(errorMessage);
				} else {
					super.onFailure(errorMessage);
				}
			}
		}.execute();
	}

	/**
	 * Sends identityID by POST and expects a UserInfoResponse on success.
	 */
	public static void fetchUserInfo(String identityID, final UserInfoCallback callback) {
		RequestParams params = new RequestParams();
		params.put("identityID", identityID);
		new ApiRequest(params) {
			@Override
			public String getPath() {
				return "";
			}

			@Override
			public String getUrl() {
				return "http://gmc.g188.net/egsb/authentication/getUserInfo";
			}

			@Override
			public String getMethod() {
				return "POST";
			}

			@Override
			public void onSuccess(Object response) {
				// The cast runs before the null check, so a wrong success type throws even when no
				// callback was given.
				UserInfoResponse userInfoResp = (UserInfoResponse) response;
				if (callback != null) {
					callback.onUserInfoLoaded(userInfoResp.getUserInfo());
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
	 * Receives the parsed user on success; failures arrive through the onFailure inherited from
	 * Callback.
	 */
	public static abstract class UserInfoCallback extends Callback {
		public abstract void onUserInfoLoaded(UserInfo userInfo);
	}

	/** Rejects empty credentials and credentials containing spaces or line breaks. */
	public static boolean validateCredentials(Context context, String account, String password) {
		// TextUtils.isEmpty treats null and "" alike, so either one fails here before any indexOf
		// call can run on it.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			Utils.showToast(context, ResourceLookup.getStringId("gc_alipay_login_account_or_password_null"));
			return false;
		}
		// The account is checked before the password, and checking stops at the first failure. For
		// example, account "a b" with password "x y" shows only the account message.
		if (account.indexOf(' ') > -1 || account.indexOf('\r') > -1 || account.indexOf('\n') > -1) {
			Utils.showToast(context, ResourceLookup.getStringId("gc_alipay_login_need_avail_account"));
			return false;
		}
		if (password.indexOf(' ') > -1 || password.indexOf('\r') > -1 || password.indexOf('\n') > -1) {
			Utils.showToast(context, ResourceLookup.getStringId("gc_alipay_login_need_avail_password"));
			return false;
		}
		return true;
	}

	public void setUserBalance(String userBalance) {
		this.userBalance = userBalance;
	}

	public String getUserBalance() {
		return userBalance;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getName() {
		return mName;
	}
}
