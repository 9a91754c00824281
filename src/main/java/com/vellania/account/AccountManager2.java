/*
 * Builds request URLs and POST bodies for account, friend, group, registration and login calls
 * from ServerConfig templates, then hands most of them to a worker thread. reloadAccountData and
 * syncFriendsData instead fetch on the calling thread. Results come back in one of two ways.
 * Worker threads such as FriendDetailTask and GroupIdTask call the passed-in callbacks on their
 * own thread. Registration-code and SMS-verification tasks post MSG_ constants to a
 * VellaniaActivity instead. buildPostBody and getPostContentType supply the shared device-info
 * POST body and its content type. In most builders GetReplaceUrl runs on the template first, and
 * query values are appended after it.
 */
package com.vellania.account;

import android.content.Context;

import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleManager;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.Vellania;
import com.vellania.engine.ServerConfig;
import com.vellania.forum.plugin.PluginInfoManager;
import com.vellania.forum.plugin.PluginSync;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.publicaccount.PublicAccountApi;
import com.vellania.publicaccount.PublicAccountManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager2
{
  /**
   * Receivers tell these messages apart only by their int value. Constants that share a value
   * cannot be told apart once received: MSG_ERROR and MSG_ERROR_ALT are both 2, MSG_SUCCESS and
   * MSG_LOGIN_OK are both 1, and MSG_NEED_REGISTER_CODE and MSG_STATUS_3 are both 3.
   */
  public static int MSG_ERROR = 2;
  public static int MSG_ERROR_ALT = 2;
  public static int MSG_LOGIN_OK = 1;
  public static int MSG_MOBILE_INVALID = 9;
  public static int MSG_NEED_REGISTER_CODE = 3;
  public static int MSG_REGISTER_CODE_ERROR = 4;
  public static int MSG_REGISTER_FAILED = 7;
  public static int MSG_REGISTER_OK = 6;
  public static int MSG_SMS_CODE_ERROR = 8;
  public static int MSG_STATUS_5 = 5;
  public static int MSG_SUCCESS = 1;
  public static int MSG_STATUS_3 = 3;
  /**
   * Posted by the captcha listeners once a captcha answer is stored: the phone screen then submits
   * the number again and the SMS-code screen asks for the SMS again.
   */
  public static int MSG_SUBMIT_PHONE = 10;
  public static int MSG_CAPTCHA_SUBMITTED = 11;
  /**
   * Account kinds, sent as accttype; RetrievePassword tags email with MSG_ERROR_ALT and phone with
   * MSG_LOGIN_OK, the same values.
   */
  public static int ACCOUNT_TYPE_PHONE = 1;
  public static int ACCOUNT_TYPE_EMAIL = 2;
  public static int ACCOUNT_TYPE_QQ = 3;
  /**
   * Lazily created by getInstance. The class has no instance fields, so the instance methods below
   * keep no state and only pass this to the threads they start.
   */
  static AccountManager2 instance = null;

  /**
   * Returns the body that FriendDetailTask, FriendListTask, RegisterTask and VerifyCodeTask POST.
   * It is the engine's head, one "deviceinfo" part and the end, copied back to back. The device
   * info string is turned into bytes with the platform default charset.
   */
  public static byte[] buildPostBody(Context context)
    throws JSONException
  {
    byte[] body = null;
    String deviceInfo = CommonClass.getDeviceinfo(context);
    byte[] deviceInfoBytes = deviceInfo.getBytes();
    if (deviceInfoBytes != null)
    {
      byte[] head = Vellania.GetPostHead();
      byte[] content = Vellania.GetPostContent("deviceinfo", null, deviceInfoBytes);
      byte[] end = Vellania.GetPostEnd();
      // Example: a 12-byte head, a 40-byte content part and a 4-byte end give a 56-byte body. The
      // content starts at offset 12 and the end at offset 52.
      body = new byte[head.length + content.length + end.length];
      System.arraycopy(head, 0, body, 0, head.length);
      int contentOffset = head.length;
      System.arraycopy(content, 0, body, contentOffset, content.length);
      int endOffset = contentOffset + content.length;
      System.arraycopy(end, 0, body, endOffset, end.length);
    }
    return body;
  }

  /**
   * Returns null when no account is stored or building the JSON fails. The stored fdid is sent as
   * userkey. With Android's org.json, a null value passed to put leaves that key out instead of
   * writing a JSON null.
   */
  public static String getAccountJson(Context context)
  {
    String accountJson = null;
    try
    {
      AccountInfo accountInfo = AccountInfoStorage.getInstance(context).loadAccount();
      if (accountInfo != null)
      {
        String avatarUrl = AccountInfoStorage.getInstance(context).getDefaultAvatarUrl();
        JSONObject json = new JSONObject();
        json.put("userkey", accountInfo.fdid);
        json.put("name", accountInfo.name);
        json.put("avatarurl", avatarUrl);
        json.put("passkey", accountInfo.passKey);
        accountJson = json.toString();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return accountJson;
  }

  /**
   * Created on first call, with no locking around the check.
   */
  public static AccountManager2 getInstance()
  {
    if (instance == null)
      instance = new AccountManager2();
    return instance;
  }

  public static String getPostContentType()
  {
    return Vellania.GetPostContentType();
  }

  public static void queryAccountInfo(Context context, String friendId, JsonObjectCallback callback)
  {
    // friendId is appended after GetReplaceUrl has run and is not URL encoded. FriendDetailTask
    // does the POST and the parsing.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.createAccountUrl, context))).append("&fdid=").append(friendId);
    String url = urlBuilder.toString();
    new FriendDetailTask(context, callback, url).start();
  }

  public static void queryAccountList(Context context, String talkingfdid, JsonArrayCallback callback)
  {
    // Same shape as queryAccountInfo, but FriendListTask reads the data.list array from the reply.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.getAccountUrl, context))).append("&fdid=").append(talkingfdid);
    String url = urlBuilder.toString();
    new FriendListTask(context, callback, url).start();
  }

  public static void queryGroupId(Context context, String fdid, String gid, ObjectCallback callback)
  {
    // fdid and gid go in unencoded. GroupIdTask sends a plain GET and hands back the gid string
    // from the reply.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.delAccountUrl, context))).append("&fdid=").append(fdid).append("&gid=").append(gid);
    String url = urlBuilder.toString();
    new GroupIdTask(url, callback).start();
  }

  public static void completeLogin(VellaniaActivity context, StringCallback callback)
  {
    // The handler is built on the calling thread before AccountStateThread starts, and the
    // StringCallback is handed to that handler.
    LoginSuccessHandler loginSuccessHandler = new LoginSuccessHandler(context, callback);
    new AccountStateThread(context, loginSuccessHandler).start();
  }

  /**
   * Fetching friend data first updates the stored friend entry for the current Vellania ID.
   * Fetching the friend list follows, then the public accounts and the forum plugins, and the
   * circles load on their own thread (the login cleared them with the rest, as
   * AccountManager.initSession loads them at the engine start); a failure in one does not stop the
   * others.
   */
  public static void reloadAccountData(Context context)
  {
    syncFriendsData(context);
    try
    {
      VellaniaDataParser.fetchFriendList(context);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      // Each fetch returns its bytes directly, so the whole method blocks the thread that calls it
      // until every request and parse has finished.
      byte[] publicAccounts = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(ServerConfig.publicAcctListUrl, context));
      PublicAccountApi.parseFollowList(context, publicAccounts, PublicAccountManager.getInstance(context));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try
    {
      byte[] plugins = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(ServerConfig.plugListUrl, context));
      PluginSync.parseSyncResponse(context, plugins, PluginInfoManager.getInstance(context));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    CircleManager.getInstance(context).loadCircles(null, Vellania.GetVellaniaID(context), CircleInfoStorage.getInstance(context));
  }

  /**
   * The base URL is used as given. The verify code is URL encoded but the key is
   * not. A null verify code or key is sent as an empty value instead of the text "null".
   */
  public static void requestRegisterCode(String baseUrl, VellaniaActivity activity, String verifyCode, String key)
  {
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(baseUrl)).append("&verifycode=");
    String encodedVerifyCode;
    if (verifyCode != null)
      encodedVerifyCode = CommonClass.URLEncoder(verifyCode);
    else
      encodedVerifyCode = "";
    String keyParam;
    if (key != null)
      keyParam = key;
    else
      keyParam = "";
    String url = urlBuilder.append(encodedVerifyCode).append("&key=").append(keyParam).toString();
    // The outcome arrives as a message to activity, not as a callback. RegisterCodeTask maps the
    // reply's flag onto the MSG_ codes.
    new RegisterCodeTask(url, activity).start();
  }

  /**
   * Unlike the other builders, fdids is appended before GetReplaceUrl runs, so the replacement
   * covers the full URL. Any exception from the fetch or the parsing is dropped without logging,
   * and reloadAccountData carries on.
   */
  private static void syncFriendsData(Context context)
  {
    try
    {
      FriendDao friendDao = FriendDao.getInstance(context);
      String url = new StringBuilder(String.valueOf(ServerConfig.mulUserIndexUrl)).append("&fdids=").append(Vellania.GetVellaniaID(context)).toString();
      byte[] data = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(url, context));
      FriendsHelper.parseFriendsData(context, data, friendDao);
    }
    catch (Exception e)
    {
    }
  }

  public static void updateTrueName(Context context, String trueName, FlagCallback callback)
  {
    // The field to change is fixed as inftcid=name, and only the content value is URL encoded.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.doActionUrl, context))).append("&inftcid=name").append("&content=").append(CommonClass.URLEncoder(trueName));
    String url = urlBuilder.toString();
    new GetResultThread(url, callback).start();
  }

  public static void submitVerifyCode(String url, VellaniaActivity activity)
  {
    // The url is used exactly as given. VerifyCodeTask POSTs device info to it and answers with
    // MSG_REGISTER_OK, MSG_SMS_CODE_ERROR or MSG_REGISTER_FAILED.
    new VerifyCodeTask(activity, url).start();
  }

  public static void updateGroupName(Context context, String fdid, String gid, String groupName, ObjectCallback callback)
  {
    // Only the new name is encoded; fdid and gid go in as given. GroupNameTask passes the reply's
    // data object to onData.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.updateGNameUrl, context))).append("&fdid=").append(fdid).append("&gid=").append(gid).append("&name=").append(CommonClass.URLEncoder(groupName));
    String url = urlBuilder.toString();
    new GroupNameTask(url, callback).start();
  }

  public void changePassword(Context context, String oldPassword, String newPassword, PasswordCallback passwordCallback)
  {
    // Both passwords are URL encoded and travel in the query string rather than a POST body.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.updatePasswordUrl, context))).append("&oldpassword=").append(CommonClass.URLEncoder(oldPassword)).append("&newpassword=");
    String encodedNewPassword = CommonClass.URLEncoder(newPassword);
    String url = urlBuilder.append(encodedNewPassword).toString();
    new ChangePasswordThread(this, url, passwordCallback).start();
  }

  public void checkAccountExists(Context context, String account, int accountType, ResultCallback resultCallback)
  {
    // Only account is encoded. accountType is appended as a decimal, so ACCOUNT_TYPE_EMAIL gives
    // &accttype=2.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.resetPasswordUrl, context))).append("&account=").append(CommonClass.URLEncoder(account)).append("&accttype=");
    String url = urlBuilder.append(accountType).toString();
    new GetStatusThread(this, url, resultCallback).start();
  }

  public void logout(Context context, SimpleCallback callback)
  {
    // LogoutHandler's implicit Handler() constructor binds it to the calling thread's Looper and
    // throws if that thread has none. logout must therefore be called from a Looper thread such as
    // the main thread. LogoutTask later posts 1 or 0 to this handler.
    LogoutHandler logoutHandler = new LogoutHandler(context, callback);
    String logoutUrl = CommonClass.GetReplaceUrl(ServerConfig.logoutUrl, context);
    new LogoutTask(logoutUrl, context, logoutHandler).start();
  }

  /**
   * The locally stored account's fdid is sent as fdid, or an empty value when no account is
   * stored. The one password is sent as both password and comfirmpassword, and that spelling is
   * the parameter name the request uses. Null ccode, code and key become empty values. naccount,
   * password and name must not be null, because they go through URLEncoder.
   */
  public void registerAccount(Context context, String ccode, String naccount, String password, int accountType, String registerCode, String registerKey, String name, boolean isUpdate, RegisterCallback registerCallback)
  {
    AccountInfo accountInfo = AccountInfoStorage.getInstance(context).loadAccount();
    String accountKey = null;
    if (accountInfo != null)
    {
      accountKey = accountInfo.fdid;
    }
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.registerUrl, context))).append("&ccode=");
    String ccodeParam;
    if (ccode != null)
    {
      ccodeParam = CommonClass.URLEncoder(ccode);
    }
    else
    {
      ccodeParam = "";
    }
    StringBuilder register = urlBuilder.append(ccodeParam).append("&naccount=").append(CommonClass.URLEncoder(naccount)).append("&password=").append(CommonClass.URLEncoder(password)).append("&comfirmpassword=").append(CommonClass.URLEncoder(password)).append("&code=");
    String registerCodeParam;
    if (registerCode != null)
    {
      registerCodeParam = registerCode;
    }
    else
    {
      registerCodeParam = "";
    }
    StringBuilder registerWithKey = register.append(registerCodeParam).append("&key=");
    String registerKeyParam;
    if (registerKey != null)
    {
      registerKeyParam = registerKey;
    }
    else
    {
      registerKeyParam = "";
    }
    StringBuilder finalUrl = registerWithKey.append(registerKeyParam).append("&fdid=");
    String finalAccountKey;
    if (accountKey != null)
    {
      finalAccountKey = accountKey;
    }
    else
    {
      finalAccountKey = "";
    }
    // Example: with ccode, registerCode and registerKey all null and no stored account, the query
    // reads &ccode=&naccount=…&code=&key=&fdid=&name=…&accttype=1 for ACCOUNT_TYPE_PHONE.
    String registerFinalUrl = finalUrl.append(finalAccountKey).append("&name=").append(CommonClass.URLEncoder(name)).append("&accttype=").append(accountType).toString();
    // isUpdate becomes RegisterTask's clearData, which wipes local Vellania data before the new
    // login response is saved.
    new RegisterTask(context, registerFinalUrl, isUpdate, registerCallback).start();
  }

  public void sendRegisterSms(Context context, String ccode, String account, TipsCallback tipsCallback)
  {
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.checkIfRegisterUrl, context))).append("&ccode=");
    String ccodeParam;
    if (ccode != null)
    {
      ccodeParam = CommonClass.URLEncoder(ccode);
    }
    else
    {
      ccodeParam = "";
    }
    // A null ccode becomes an empty value. The encoded account is checked at checkIfRegisterUrl,
    // and AccountCheckThread reports back through tipsCallback.
    String smsUrl = urlBuilder.append(ccodeParam).append("&account=").append(CommonClass.URLEncoder(account)).toString();
    new AccountCheckThread(this, smsUrl, tipsCallback).start();
  }

  public void loginWithPassword(Context context, String account, String password, AccountCallback accountCallback)
  {
    // The account is sent, encoded, under the fdid parameter to quickLoginUrl, together with the
    // encoded password.
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.quickLoginUrl, context))).append("&fdid=").append(CommonClass.URLEncoder(account)).append("&password=");
    String encodedPassword = CommonClass.URLEncoder(password);
    String url = urlBuilder.append(encodedPassword).toString();
    new PostAccountThread(this, context, url, accountCallback).start();
  }

  public void signInWithCredentials(Context context, String ccode, String naccount, String password, int account_type, boolean is_login, AccountCallback accountCallback)
  {
    StringBuilder urlBuilder = new StringBuilder(String.valueOf(CommonClass.GetReplaceUrl(ServerConfig.loginUrl, context))).append("&ccode=");
    String ccodeParam;
    if (ccode != null)
    {
      ccodeParam = CommonClass.URLEncoder(ccode);
    }
    else
    {
      ccodeParam = "";
    }
    // Unlike loginWithPassword, this sends ccode, naccount and accttype. is_login is passed
    // through to PostAccountSyncThread unchanged.
    StringBuilder fullUrl = urlBuilder.append(ccodeParam).append("&naccount=").append(CommonClass.URLEncoder(naccount)).append("&password=").append(CommonClass.URLEncoder(password)).append("&accttype=").append(account_type);
    String loginUrl = fullUrl.toString();
    new PostAccountSyncThread(this, context, loginUrl, is_login, accountCallback).start();
  }
}
