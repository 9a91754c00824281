/*
 * Gives a host app one static entry point to the social SDK. It opens the SDK's screens, returns
 * local friend and chat data as JSON, and sends friend, password, share and profile requests built
 * from ServerConfig URLs. Launchers that check ConfigStore.isNeedLogin start their activity at
 * once when logged in. Otherwise doOpenView parks a numeric code and bundle in
 * EngineListenerRegistration and opens login, and openPendingView later replays the same launcher
 * from that code. Blocking request methods have Async twins that start a worker thread and report
 * through a handler to one of the nested callback interfaces.
 */
package com.vellania.engine;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager2;
import com.vellania.account.ChangedPassword;
import com.vellania.cache.CacheEngine;
import com.vellania.chatmodel.ChatMainView;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.circlemodel.CircleMainView;
import com.vellania.circlemodel.CircleShareInfoView;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.engine.api.VellaniaApiShowGameProfile;
import com.vellania.floaticon.FloatWindowManager;
import com.vellania.friendsmodel.FriendAddMenuDialog;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsContactView;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.FriendsOnlineList;
import com.vellania.friendsmodel.FriendsRequestList;
import com.vellania.friendsmodel.SearchFriends;
import com.vellania.friendsmodel.friendscenter.FriendsCenterActivity;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.friendsmodel.profile.VellaniaUserInfo;
import com.vellania.setting.VellaniaSetting;
import com.vellania.sharemodel.ShareInfo2Dynamic;
import com.vellania.sharemodel.ShareInfo2Message;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaEngine {

	/**
	 * Time of the last sendInvitation call that was let through, in whatever units
	 * CommonClass.getCurrentTime returns. It is static, so all callers share it. Starting at 0
	 * means the first call passes unless the current time is itself below the interval.
	 */
	private static long lastsendtime = 0;

	/**
	 * Minimum gap between two accepted sendInvitation calls, compared against the difference of
	 * two CommonClass.getCurrentTime values. Calls arriving sooner are dropped, not delayed or
	 * queued.
	 */
	private static long sendiminterval = 1000;

	/**
	 * Used by every view launcher when login is still needed. It stores the request code and
	 * bundle as the pending view, then opens login. The codes (8 to 30) and bundle keys must match
	 * openPendingView, which reads them after login. Reusing a code opens the same pending view.
	 */
	private static void doOpenView(Context context, int code, Bundle bundle) {
		// 记录登录后要打开的界面
		EngineListenerRegistration.pendingRequestCode = code;
		// The bundle may be null because openPendingView substitutes an empty one, so launchers
		// that need no extras pass null here.
		EngineListenerRegistration.pendingBundle = bundle;

		// Forces ServerConfig.useProxy on before login opens. The check only skips writing a value
		// that is already true; nothing here ever turns the flag off.
		if (!ServerConfig.useProxy) {
			ServerConfig.useProxy = true;
		}
		// The pending fields are set before Vellania.gotoLogin runs, so they are already in place
		// when the login flow starts.
		Vellania.gotoLogin(context);
	}

	/**
	 * Opens the view doOpenView kept for after login, with its bundle, through the launcher that
	 * kept it (which now opens the view), and clears it.
	 */
	public static void openPendingView(Context context) {
		// Reads the code parked by doOpenView. A value of -1, as left by ShowLoginView,
		// ShowRegisterView or an earlier call here, matches no case, so nothing opens.
		int code = EngineListenerRegistration.pendingRequestCode;
		// A null pending bundle becomes an empty one, so the getString, getBoolean and getInt
		// calls below return null, false or 0 instead of failing. For example, code 18 is parked
		// with a null bundle and needs no extras.
		Bundle b = EngineListenerRegistration.pendingBundle != null ? EngineListenerRegistration.pendingBundle : new Bundle();
		// The pending state is cleared before dispatch. If the launcher called below still finds
		// login needed, it runs doOpenView again and re-parks itself; clearing afterwards would
		// wipe that new request out.
		EngineListenerRegistration.pendingRequestCode = -1;
		EngineListenerRegistration.pendingBundle = null;
		// Each case calls the public launcher that parked the code, so the login check runs again.
		// A code with no case here does nothing.
		switch (code) {
		// The keys fdid and content are the ones SendMessage(Context, String, String) puts in its
		// pending bundle.
		case 8: SendMessage(context, b.getString("fdid"), b.getString("content")); break;
		case 9: ShowFriendInfoView(context, b.getString("fdid")); break;
		// ShowPersonalInfoView reloads the account itself, so the bundle parked with code 10 is
		// not read.
		case 10: ShowPersonalInfoView(context); break;
		case 12:
			// Code 12 is shared by two launchers. ShowInvitationFriendsView parks
			// needcallback=true. ShowInvitationView parks no bundle, so the empty default gives
			// false, and its invite object comes back from EngineStaticState.sharedInviteInfo.
			if (b.getBoolean("needcallback")) {
				ShowInvitationFriendsView(context);
			} else {
				ShowInvitationView(context, EngineStaticState.sharedInviteInfo);
			}
			break;
		// Reuses the sync time ShowImportFriendsView saved before login. Passing null leaves the
		// saved invite object as it is, because that launcher only overwrites it when the argument
		// is non-null.
		case 13: ShowImportFriendsView(context, EngineStaticState.lastSyncTime, null); break;
		case 14: ShowVellaniaCircleListView(context); break;
		case 15: ShowFriendsListView(context); break;
		case 16: ShowSomeoneMayKnowListView(context); break;
		case 17: ShowFriendsOnlineListView(context); break;
		case 18: SendMessage(context); break;
		case 19: ShowSettingView(context); break;
		case 20: ShareMessageViewToSomeWhere(context); break;
		case 21: ShowFriendsShareView(context); break;
		case 22: ShowVellaniaAboutMeView(context); break;
		// ShowVellaniaCircleShareListView does not use its circle id, so null is passed.
		case 23: ShowVellaniaCircleShareListView(context, null); break;
		case 24:
			// The presence of sharecontent picks ShowShareView; otherwise the circleid key goes to
			// ShowVellaniaCircleShareView.
			if (b.containsKey("sharecontent")) {
				ShowShareView(context, b.getString("sharecontent"));
			} else {
				ShowVellaniaCircleShareView(context, b.getString("circleid"));
			}
			break;
		// getStringArrayList returns an ArrayList, so this binds to the ArrayList overload of
		// ShowShareView. It yields null when no pictures were parked.
		case 25: ShowShareView(context, b.getString("sharecontent"), b.getStringArrayList("sharepicpath")); break;
		// Absent keys would give 0, but ShowSelectedFriendsView always parks both counts with code
		// 26.
		case 26: ShowSelectedFriendsView(context, b.getInt("mincount"), b.getInt("maxcount")); break;
		case 27: ShowNearByFriends(context); break;
		case 28: ShowFriendsRequestListView(context); break;
		case 29: ShowChangePasswordView(context); break;
		case 30: ShowsearchFriendView(context); break;
		}
	}

	/**
	 * 获取朋友圈头像
	 * 
	 * @param context
	 * @param circleId
	 * @return
	 */
	public static String GetCircleAvatar(Context context, String circleId) {
		// The avatar URL is built from the circle id plus the id returned by
		// Vellania.GetPartnersID.
		String userKey = Vellania.GetPartnersID(context);
		String url = Vellania.getCircleAvatar(circleId, userKey);
		return url;
	}

	/**
	 * 获取好友头像
	 * 
	 * @param context
	 * @param friendsId
	 * @return
	 */
	public static String GetFriendAvatar(Context context, String friendsId) {
		// Same as the two-string overload below, except that the partner id is looked up from the
		// context first.
		String userKey = Vellania.GetPartnersID(context);
		String url = Vellania.getFriendsAvatar(friendsId, userKey);

		return url;
	}

	/**
	 * 获取好友头像
	 * 
	 * @param partnerId
	 * @param friendsId
	 * @return
	 */
	public static String GetFriendAvatar(String partnerId, String friendsId) {
		// Argument order differs: this method takes the partner id first, while
		// Vellania.getFriendsAvatar takes the friend id first.
		return Vellania.getFriendsAvatar(friendsId, partnerId);
	}

	/**
	 * 获取朋友信息以json形式，返回
	 * 
	 * @param context
	 * @param friends_friendouid
	 * @return
	 */
	public static String GetFriendInfo(Context context, String friends_friendouid) {
		// The local friend list is consulted first. Only when the id is not found there does the
		// method fall back to a request made on the calling thread.
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		FriendInfo finfo = flstorage.getFriend(friends_friendouid);
		String userjson = null;
		if (finfo != null) {
			String url = GetFriendAvatar(Vellania.GetPartnersID(context), finfo.fdid);
			// The JSON comes from Vellania.getCallbackUserInfo with id, name, cname, rname and
			// avatar URL. Each entry of the list methods below has this same shape.
			userjson = Vellania.getCallbackUserInfo(finfo.fdid, finfo.name, finfo.cname, finfo.rname, url).toString();
		} else {
			try {
				// The id is appended unencoded as the fdids parameter of
				// ServerConfig.mulUserIndexUrl. The result passes through
				// CommonClass.GetReplaceUrl before the bytes are fetched.
				String dataUrl = ServerConfig.mulUserIndexUrl + "&fdids=" + friends_friendouid;
				String url = CommonClass.GetReplaceUrl(dataUrl, context);
				byte[] data = CommonClass.GetDataFromUrl(url);
				FriendDao storage = FriendDao.getInstance(context);
				// The reply is parsed into FriendDao, a different store from FriendsListStorage.
				// The friend is read back from it only if parsing reports success.
				boolean success = FriendsHelper.parseFriendsData(context, data, storage);
				com.vellania.friendsmodel.profile.FriendInfo fi = null;
				if (success)
					fi = storage.getFriend(friends_friendouid);
				String urlAvatar = GetFriendAvatar(Vellania.GetPartnersID(context), fi.friendId);
				// This branch uses the profile FriendInfo: its remarkName fills the third slot and
				// the fourth is null. Any exception in this branch is swallowed, and the method
				// returns null.
				userjson = Vellania.getCallbackUserInfo(fi.friendId, fi.name, fi.remarkName, null, urlAvatar).toString();
			} catch (Exception e) {

			}
		}
		return userjson;
	}

	/**
	 * 获取朋友信息以json形式，返回
	 * 
	 * @param context
	 * @param friends_friendouid
	 * @return
	 */
	public static String GetFriendInfoAsync(Context context, String friends_friendouid, OnFriendInfoCallBack infoback) {
		// Unlike GetFriendInfo, a miss in the local list never blocks. The method returns null at
		// once and, when a callback is given, starts FriendAvatarThread with a FriendInfoHandler
		// wrapped around that callback.
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		FriendInfo finfo = flstorage.getFriend(friends_friendouid);
		String userjson = null;
		if (finfo != null) {
			String url = GetFriendAvatar(Vellania.GetPartnersID(context), finfo.fdid);
			userjson = Vellania.getCallbackUserInfo(finfo.fdid, finfo.name, finfo.cname, finfo.rname, url).toString();
		}
		if (userjson == null) {
			// With a null callback, a local miss just returns null and nothing is fetched.
			if (infoback != null) {
				FriendInfoHandler infohandler = new FriendInfoHandler(infoback);
				FriendAvatarThread friendthread = new FriendAvatarThread(friends_friendouid, context, infohandler);
				friendthread.start();
			}
		}

		return userjson;
	}

	/**
	 * 返回引擎启动状态
	 * 
	 * @return
	 */
	public static int GetVellaniaEngineStatus() {
		// Returns CommonClass.mAppCurrentStatus as it stands, with no translation.
		return CommonClass.mAppCurrentStatus;
	}

	/**
	 * 获取用户的passKey
	 * 
	 * @param context
	 * @return
	 */
	public static String GetVellaniaPasskey(Context context) {
		return Vellania.GetPasskey(context);
	}

	/**
	 * 获取本地朋友列表总数
	 * 
	 * @param context
	 * @return
	 */
	public static int GetFriendsCount(Context context) {
		int count = 0;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		// The whole friend list is queried only to count its rows. The cursor is closed right
		// away, and a null cursor gives 0.
		Cursor cursor = flstorage.queryAll();
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取本地好友
	 * 
	 * @param context
	 * @param index
	 *            从那个位置开始取
	 * @param count
	 *            取多少个
	 * @return
	 */
	public static String GetFriendsList(Context context, int index, int count) {
		// Pages through the full friend list: index is a zero-based cursor position and count caps
		// the entries. An index past the end makes moveToPosition fail, and the method returns
		// null, not an empty list. Example with 5 rows, index 3 and count 10: rows 3 and 4 are
		// added, then moveToNext fails, giving 2 entries.
		String flistjson = null;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		Cursor cursor = flstorage.queryAll();
		if (cursor != null) {
			// moveToPosition also fails for a negative index, so that case returns null too.
			if (cursor.moveToPosition(index)) {
				int findex = cursor.getColumnIndex("friendlist_friendouid");
				int nindex = cursor.getColumnIndex("friendlist_name");
				int cnindex = cursor.getColumnIndex("friendlist_cname");
				int rnindex = cursor.getColumnIndex("friendlist_rname");
				try {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("flag", "success");
					JSONArray flistarr = new JSONArray();
					int i = 0;
					// The do-while adds the current row before any check, so a count of 0 or less
					// still yields one entry.
					do {
						String friendouid = null;
						if (!cursor.isNull(findex)) {
							friendouid = cursor.getString(findex);
						}
						String name = null;
						if (!cursor.isNull(nindex)) {
							name = cursor.getString(nindex);
						}
						String cname = null;
						if (!cursor.isNull(cnindex)) {
							cname = cursor.getString(cnindex);
						}

						String rname = null;
						if (!cursor.isNull(rnindex)) {
							rname = cursor.getString(rnindex);
						}

						// The partner id is looked up again for every row.
						String urlAvatar = GetFriendAvatar(Vellania.GetPartnersID(context), friendouid);
						JSONObject uobj = Vellania.getCallbackUserInfo(friendouid, name, cname, rname, urlAvatar);
						flistarr.put(uobj);
						i++;
						// The end-of-cursor test runs before the count test. Either one stops the
						// loop, and neither drops the row just added.
						if (!cursor.moveToNext())
							break;
						if (i >= count)
							break;
					} while (true);
					jsonobj.put("friendslist", flistarr);
					flistjson = jsonobj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The cursor is closed whether or not the index was valid.
			cursor.close();
		}
		return flistjson;
	}

	/**
	 * 获取安装了易友好的朋友的总数
	 * 
	 * @param context
	 * @return
	 */
	public static int GetInstallFriendsCount(Context context) {
		// Counts the rows returned by queryInstalled, in the same way as GetFriendsCount.
		int count = 0;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		Cursor cursor = flstorage.queryInstalled();
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取安装了易友好的朋友列表
	 * 
	 * @param context
	 * @param index
	 * @param count
	 * @return
	 */
	public static String GetInstallFriendsList(Context context, int index, int count) {
		// Same paging as GetFriendsList, over queryInstalled. An out-of-range index returns null,
		// and a valid index returns at least one entry.
		String flistjson = null;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		Cursor cursor = flstorage.queryInstalled();
		if (cursor != null) {
			if (cursor.moveToPosition(index)) {
				int findex = cursor.getColumnIndex("friendlist_friendouid");
				int nindex = cursor.getColumnIndex("friendlist_name");
				int cnindex = cursor.getColumnIndex("friendlist_cname");
				int rnindex = cursor.getColumnIndex("friendlist_rname");
				try {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("flag", "success");
					JSONArray flistarr = new JSONArray();
					int i = 0;
					// As in GetFriendsList, the count limit is checked only after a row has been
					// added.
					do {
						String friendouid = null;
						if (!cursor.isNull(findex)) {
							friendouid = cursor.getString(findex);
						}
						String name = null;
						if (!cursor.isNull(nindex)) {
							name = cursor.getString(nindex);
						}
						String cname = null;
						if (!cursor.isNull(cnindex)) {
							cname = cursor.getString(cnindex);
						}

						String rname = null;
						if (!cursor.isNull(rnindex)) {
							rname = cursor.getString(rnindex);
						}

						String urlAvatar = GetFriendAvatar(Vellania.GetPartnersID(context), friendouid);
						JSONObject uobj = Vellania.getCallbackUserInfo(friendouid, name, cname, rname, urlAvatar);
						flistarr.put(uobj);
						i++;
						if (!cursor.moveToNext())
							break;
						if (i >= count)
							break;
					} while (true);
					jsonobj.put("friendslist", flistarr);
					flistjson = jsonobj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return flistjson;
	}

	/**
	 * 获取本人用户信息
	 * 
	 * @param context
	 * @return
	 */
	public static String GetMyUserInfo(Context context) {
		// Delegates to AccountManager2.getAccountJson; no login check is made here.
		return AccountManager2.getAccountJson(context);
	}

	/**
	 * 获取没有安装易友好的朋友总数
	 * 
	 * @param context
	 * @return
	 */
	public static int GetUnInstallFriendsCount(Context context) {
		// Counts rows from queryNotInstalled and closes the cursor; a null cursor gives 0.
		int count = 0;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		Cursor cursor = flstorage.queryNotInstalled();
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * 获取没有安装易友好的朋友列表
	 * 
	 * @param context
	 * @param index
	 *            从那个位置开始取
	 * @param count
	 *            取多少个
	 * @return
	 */
	public static String GetUnInstallFriendsList(Context context, int index, int count) {
		// Same paging as GetFriendsList, over queryNotInstalled. For example, index 0 with count 2
		// over a single row returns just that row.
		String flistjson = null;
		FriendsListStorage flstorage = FriendsListStorage.getInstance(context);
		Cursor cursor = flstorage.queryNotInstalled();
		if (cursor != null) {
			if (cursor.moveToPosition(index)) {
				int findex = cursor.getColumnIndex("friendlist_friendouid");
				int nindex = cursor.getColumnIndex("friendlist_name");
				int cnindex = cursor.getColumnIndex("friendlist_cname");
				int rnindex = cursor.getColumnIndex("friendlist_rname");
				try {
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("flag", "success");
					JSONArray flistarr = new JSONArray();
					int i = 0;
					do {
						String friendouid = null;
						if (!cursor.isNull(findex)) {
							friendouid = cursor.getString(findex);
						}
						String name = null;
						if (!cursor.isNull(nindex)) {
							name = cursor.getString(nindex);
						}
						String cname = null;
						if (!cursor.isNull(cnindex)) {
							cname = cursor.getString(cnindex);
						}

						String rname = null;
						if (!cursor.isNull(rnindex)) {
							rname = cursor.getString(rnindex);
						}

						String urlAvatar = GetFriendAvatar(Vellania.GetPartnersID(context), friendouid);
						JSONObject uobj = Vellania.getCallbackUserInfo(friendouid, name, cname, rname, urlAvatar);
						flistarr.put(uobj);
						i++;
						if (!cursor.moveToNext())
							break;
						if (i >= count)
							break;
					} while (true);
					jsonobj.put("friendslist", flistarr);
					flistjson = jsonobj.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cursor.close();
		}
		return flistjson;
	}

	/**
	 * 启动易友好引擎
	 * 
	 * @param context
	 */
	public static void LanuchVellaniaEngine(Context context) {
		// Starts the engine with networking on, the same as calling the two-argument overload with
		// true.
		Vellania.StartVellaniaEngine(context, true);
	}

	/**
	 * 启动易友好引擎
	 * 
	 * @param context
	 * @param enablenetwork
	 */
	public static void LanuchVellaniaEngine(Context context, boolean enablenetwork) {
		Vellania.StartVellaniaEngine(context, enablenetwork);
	}

	/**
	 * 启动易友好引擎界面(只有启动unity3d项目时才会调用的方法 )
	 * 
	 * @param context
	 * @param mUnity3DView
	 */
	public static void LanuchUnity3DVellaniaEngine(Context context, UnityPlayer mUnity3DView) {
		// The Unity player is stored in CommonClass before the engine starts, so it is already set
		// when StartVellaniaEngine runs.
		CommonClass.mUnity3DView = mUnity3DView;
		Vellania.StartVellaniaEngine(context, true);
	}

	/**
	 * 显示发送消息界面
	 * 
	 * @param context
	 */
	public static void SendMessage(Context context) {
		// When ConfigStore reports that no login is needed, the screen starts now. Otherwise the
		// request is parked under code 18 for openPendingView.
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, ShareInfo2Message.class);
			context.startActivity(intent);
		} else {
			// showRecentContactsView also parks code 18 and opens the same ShareInfo2Message
			// screen, so both resume through this method.
			doOpenView(context, 18, null);
		}
	}

	/**
	 * 向好友传送消息
	 * 
	 * @param context
	 * @param friends_userkey：好友的id
	 */
	public static void SendMessage(Context context, String friends_userkey, String content) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, ChatMainView.class);
			// The extras here and the pending bundle below both use fdid and content. After login,
			// openPendingView calls this method again with those same values.
			intent.putExtra("fdid", friends_userkey);
			intent.putExtra("content", content);
			context.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("content", content);
			bundle.putString("fdid", friends_userkey);
			doOpenView(context, 8, bundle);
		}
	}

	/**
	 * 显示发送消息的界面
	 * 
	 * @param context
	 */
	public static void ShareMessageViewToSomeWhere(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, ShareInfo2Dynamic.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 20, null);
		}
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 */
	public static void ShowChangePasswordView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, ChangedPassword.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 29, null);
		}
	}

	/**
	 * 显示朋友info界面
	 * 
	 * @param context
	 * @param userKey
	 *            朋友的id
	 */
	public static void ShowFriendInfoView(Context context, String userKey) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Vellania.ShowFriendInfoView(context, userKey, null);
		} else {
			Bundle bundle = new Bundle();
			// myhomepage=false is parked, but openPendingView's case 9 reads only fdid.
			bundle.putBoolean("myhomepage", false);
			bundle.putString("fdid", userKey);
			doOpenView(context, 9, bundle);
		}
	}

	/**
	 * 显示关于我的动态主易友好好友圈的分组界面
	 * 
	 * @param context
	 */
	public static void ShowVellaniaAboutMeView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			// Both feed screens go through Vellania.showDynamic with a title, a ServerConfig list
			// URL and a tag. Here the tag is aboutme and the URL is aboutMeListUrl.
			Vellania.showDynamic(context, context.getString(RR.string.share_friends_share), ServerConfig.aboutMeListUrl, "aboutme");
		} else {
			doOpenView(context, 22, null);
		}
	}

	/**
	 * 显示圈子列表
	 * 
	 * @param context
	 */
	public static void ShowVellaniaCircleListView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, CircleMainView.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 14, null);
		}
	}

	/**
	 * circleid is not used: the intent carries no extras, and the pending request parks no bundle.
	 */
	public static void ShowVellaniaCircleShareListView(Context context, String circleid) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, CircleShareInfoView.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 23, null);
		}
	}

	/**
	 * 分享一个消息到易友好圈子里
	 * 
	 * @param context
	 * @param circleid
	 */
	public static void ShowVellaniaCircleShareView(Context context, String circleid) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			// The circle id goes straight to Vellania.showCircleDynamic. On the login path it is
			// parked under circleid for the code 24 dispatch.
			Vellania.showCircleDynamic(context, context.getString(RR.string.circle_share_title), circleid);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("circleid", circleid);
			doOpenView(context, 24, bundle);
		}
	}

	/**
	 * 显示易友好主界面
	 * 
	 * @param context
	 */
	public static void ShowVellaniaMainView(Context context) {
		// Unlike most launchers, this one makes no login check. It forces useProxy on, as
		// doOpenView does, and always starts the friend center.
		if (!ServerConfig.useProxy) {
			ServerConfig.useProxy = true;
		}

		Intent intent = new Intent(context, FriendsCenterActivity.class);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
		// so this launcher also works with an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 显示好友列表
	 * 
	 * @param context
	 */
	public static void ShowFriendsListView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, VellaniaSelectFriendActivity.class);
			// The friends list reuses VellaniaSelectFriendActivity with view type
			// FriendsHelper.codeEight. ShowInvitationFriendsView uses the same type plus
			// needcallback.
			intent.putExtra("viewtype", com.vellania.friendsmodel.FriendsHelper.codeEight);
			context.startActivity(intent);
		} else {
			doOpenView(context, 15, null);
		}
	}

	/**
	 * 显示在线好友
	 * 
	 * @param context
	 */
	public static void ShowFriendsOnlineListView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, FriendsOnlineList.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 17, null);
		}
	}

	/**
	 * 显示好友请求列表
	 * 
	 * @param context
	 */
	public static void ShowFriendsRequestListView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, FriendsRequestList.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 28, null);
		}
	}

	/**
	 * 显示某个朋友的动态，即主好友圈其中一个分组的动态
	 * 
	 * @param context
	 */
	public static void ShowFriendsShareView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			// Same showDynamic path as ShowVellaniaAboutMeView, but with newsListByGroupUrl, the
			// tag friends_share and the circle share title.
			Vellania.showDynamic(context, context.getString(RR.string.circle_share_title), ServerConfig.newsListByGroupUrl, "friends_share");
		} else {
			doOpenView(context, 21, null);
		}
	}

	/**
	 * 显示手机联系人界面
	 * 
	 * @param context
	 */
	public static void ShowImportFriendsView(Context context, long lastsynctime, InviteObject inviteobj) {
		// A null invite object leaves any earlier EngineStaticState.sharedInviteInfo in place.
		if (inviteobj != null) {
			EngineStaticState.sharedInviteInfo = inviteobj;
		}
		// Both values are saved before the login check, so they survive the login detour.
		// openPendingView's case 13 reads lastSyncTime back from EngineStaticState.
		EngineStaticState.lastSyncTime = lastsynctime;
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, FriendsContactView.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 13, null);
		}
	}

	/**
	 * 显示手机联系人界面
	 * 
	 * @param context
	 */
	public static void ShowImportFriendsView(Context context, InviteObject inviteobj) {
		// Passes a sync time of 0, which overwrites any lastSyncTime saved before.
		ShowImportFriendsView(context, 0, inviteobj);
	}

	/**
	 * 显示邀请好友列表
	 * */

	public static void ShowInvitationFriendsView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, VellaniaSelectFriendActivity.class);
			intent.putExtra("viewtype", com.vellania.friendsmodel.FriendsHelper.codeEight);
			// needcallback is put as an intent extra here and, on the login path, in the bundle.
			// That bundle flag is how openPendingView tells this launcher apart from
			// ShowInvitationView under code 12.
			intent.putExtra("needcallback", true);
			context.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("needcallback", true);
			doOpenView(context, 12, bundle);
		}
	}

	/**
	 * 显示邀请页面
	 * 
	 * @param context
	 * @return true：已显示邀请界面，false：需要先登录
	 */
	public static boolean ShowInvitationView(Context context, InviteObject inviteobj) {
		// The invite object is stored even when null, and before the login check, so the replay
		// after login through openPendingView uses it.
		EngineStaticState.sharedInviteInfo = inviteobj;
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			// Returns true only on this path. The login path parks code 12 without a bundle and
			// returns false.
			new FriendAddMenuDialog(context).show();
			return true;
		} else {
			doOpenView(context, 12, null);
		}
		return false;
	}

	public static void ShowLoginView(Context context) {
		// Clearing the pending fields means a plain login opens nothing afterwards, even if an
		// earlier launcher had parked a view.
		EngineListenerRegistration.pendingRequestCode = -1;
		EngineListenerRegistration.pendingBundle = null;
		Vellania.gotoLogin(context);
	}

	/**
	 * 显示附近的好友
	 * 
	 * @param context
	 */
	public static void ShowNearByFriends(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Vellania.showNeaybyPeople(context, true);
		} else {
			doOpenView(context, 27, null);
		}
	}

	/**
	 * 显示个人信息界面
	 * 
	 * @param context
	 */
	public static void ShowPersonalInfoView(Context context) {
		// The account is loaded before the login check, so its fdid can go into either the intent
		// or the pending bundle.
		AccountInfoStorage ais = AccountInfoStorage.getInstance(context);
		AccountInfo info = ais.loadAccount();
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, VellaniaUserInfo.class);
			intent.putExtra("myhomepage", true);
			// Opens VellaniaUserInfo with myhomepage true and the user's own fdid, the same pair
			// parked in the pending bundle below.
			intent.putExtra("fdid", info.fdid);
			context.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putBoolean("myhomepage", true);
			bundle.putString("fdid", info.fdid);
			doOpenView(context, 10, bundle);
		}
	}

	/**
	 * 显示快速登录的选择界面
	 * 
	 * @param context
	 */
	public static void ShowQuickLoginView(Context context) {
		// No login check is made; Vellania.selectGameAccount is called directly.
		Vellania.selectGameAccount(context);
	}

	/**
	 * 显示注册界面
	 * 
	 * @param context
	 */
	public static void ShowRegisterView(Context context) {
		// Does the same as ShowLoginView: the pending view is cleared and Vellania.gotoLogin
		// opens.
		EngineListenerRegistration.pendingRequestCode = -1;
		EngineListenerRegistration.pendingBundle = null;
		Vellania.gotoLogin(context);
	}

	/**
	 * 显示选择好友的界面，minCount与maxCount表示选中的朋友的最小数目与最大数目
	 * 
	 * @param context
	 * @param minCount
	 * @param maxCount
	 */
	public static void ShowSelectedFriendsView(Context context, int minCount, int maxCount) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, VellaniaSelectFriendActivity.class);
			// Selection mode uses view type FriendsHelper.codeSix, and the bounds travel unchanged
			// as the mincount and maxcount extras.
			intent.putExtra("viewtype", com.vellania.friendsmodel.FriendsHelper.codeSix);
			intent.putExtra("mincount", minCount);
			intent.putExtra("maxcount", maxCount);
			// NEW_TASK is set here, as in ShowVellaniaMainView, so this screen can open from a
			// non-Activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			Bundle bundle = new Bundle();
			bundle.putInt("mincount", minCount);
			bundle.putInt("maxcount", maxCount);
			doOpenView(context, 26, bundle);
		}
	}

	/**
	 * 显示设置界面
	 * 
	 * @param context
	 */
	public static void ShowSettingView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, VellaniaSetting.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 19, null);
		}
	}

	/**
	 * 分享消息，如果用户尚未登陆在调用此方法时会自动打开登陆界面
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowShareView(Context context, String content) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Vellania.showSendShareView(context, content, null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("sharecontent", content);
			// This shares request code 24 with ShowVellaniaCircleShareView, but uses a different
			// bundle key, "sharecontent" instead of "circleid".
			doOpenView(context, 24, bundle);
		}
	}

	/**
	 * 分享消息，如果用户尚未登陆在调用此方法时会自动打开登陆界面
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowShareView(Context context, String content, ArrayList piclist) {
		// piclist may be null. In that case the pending bundle omits sharepicpath, and
		// openPendingView passes null back to this overload.
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Vellania.showSendShareView(context, content, piclist);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("sharecontent", content);
			if (piclist != null) {
				bundle.putStringArrayList("sharepicpath", piclist);
			}
			doOpenView(context, 25, bundle);
		}
	}

	/**
	 * 分享消息，如果用户尚未登陆在调用此方法时会自动打开登陆界面
	 * 
	 * @param context
	 * @param content
	 */
	public static void ShowShareView(Context context, String content, List piclist) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			// Bundle.putStringArrayList accepts only an ArrayList, so a List is copied into one.
			// The same kind of copy goes to showSendShareView, so both paths hand over an
			// ArrayList; a null list stays null.
			Vellania.showSendShareView(context, content, piclist != null ? new ArrayList(piclist) : null);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("sharecontent", content);
			if (piclist != null) {
				bundle.putStringArrayList("sharepicpath", new ArrayList(piclist));
			}
			// Code 25 resumes through the ArrayList overload above, not this one, because
			// getStringArrayList yields an ArrayList.
			doOpenView(context, 25, bundle);
		}
	}

	/**
	 * 显示我可能认识的朋友
	 * 
	 * @param context
	 */
	public static void ShowSomeoneMayKnowListView(Context context) {
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, MaybeinterestInfoList.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 16, null);
		}
	}

	/**
	 * 搜索好友
	 * 
	 * @param context
	 * 
	 */
	public static String ShowsearchFriendView(Context context) {
		// Returns null on both the logged-in path and the login path.
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, SearchFriends.class);
			context.startActivity(intent);
			return null;
		} else {
			doOpenView(context, 30, null);
		}
		return null;
	}

	/**
	 * 添加朋友
	 * 
	 * @param context
	 * @param friendid
	 *            ：好友的id
	 * @param content
	 *            ：添加好友时的验证内容
	 * @return 0：表示添加失败，可能是网络等原因 1：表示完成添加，且不需要填写添加好友的问题 2：表示需要验证，需要填写问题 3：表示已经添加过此好友
	 */
	public static int addFriend(Context context, String friendid, String content) {
		// ServerConfig.addFriendUrl goes through CommonClass.GetReplaceUrl first. friendid is
		// appended unencoded and name is sent empty. content is URL-encoded only when present, so
		// a null content leaves the parameter empty.
		String url = CommonClass.GetReplaceUrl(ServerConfig.addFriendUrl, context);
		url += "&friendid=" + friendid;
		url += "&name=";
		url += "&content=";
		if (content != null) {
			url += CommonClass.URLEncoder(content);
		}

		try {
			// The server's flag picks the result. success with a non-empty fdid and name in data
			// gives 1, friendneedrequest gives 2 and addfralready gives 3. Any other flag, null
			// data, a missing flag (getString throws) or any other exception gives 0.
			byte[] data = CommonClass.GetDataFromUrl(url);
			if (data != null) {
				String result = CommonClass.bytes2String(data);

				JSONObject jobj = new JSONObject(result);
				String flag = jobj.getString("flag");
				if (flag.equals("success")) {
					jobj = CommonClass.getJSONObject(jobj, "data");
					// The data is handed to VellaniaDataParser.addFriend before fdid and name are
					// checked. A success reply lacking either is therefore still parsed but
					// returns 0.
					VellaniaDataParser.addFriend(context, jobj);
					String userkey = CommonClass.getJsonString(jobj, "fdid");
					String name = CommonClass.getJsonString(jobj, "name");
					if (userkey != null && name != null && userkey.length() > 0 && name.length() > 0) {
						return 1;
					}
				} else if (flag.equals("friendneedrequest")) {
					return 2;
				} else if (flag.equals("addfralready")) {
					return 3;
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("addFriend", e.toString());
		}
		return 0;
	}

	/**
	 * 添加朋友 透过回调获取添加结果
	 * 
	 * @param context
	 * @param friendid
	 *            好友ID
	 * @param content
	 *            验证请求内容
	 * @param callback
	 *            添加结果的回调
	 */
	public static void addFriendAsync(Context context, String friendid, String content, OnaddFriendCallback callback) {
		// Wraps the callback in an AddFriendHandler, passes it to AddFriendThread and returns at
		// once.
		AddFriendHandler addfriendhandler = new AddFriendHandler(callback);
		AddFriendThread addfriendthread = new AddFriendThread(context, friendid, content, addfriendhandler);
		addfriendthread.start();
	}

	/**
	 * 获取易友好消息数目
	 * 
	 * @param context
	 * @return
	 */
	public static int getVellaniaMessageCount(Context context) {
		// Reads the total from MainListStore.getTotalCount; no login check or request is made.
		return MainListStore.getInstance(context).getTotalCount();
	}

	/**
	 * 获取好友头像的本地缓存路径
	 * 
	 * @param context
	 * @param friendsId
	 * @return 用户头像的缓存路径，获取失败时返回null
	 */
	public static String getFriendsAvatarFilePath(Context context, String friendsId) {
		String result = null;
		try {

			// Returns the cached file path when CacheEngine already holds the avatar URL.
			// Otherwise it fetches the bytes on the calling thread, saves them and returns the
			// saved path. Null data or any exception leaves the result null.
			CacheEngine cengine = CacheEngine.getInstance(context);
			String partnerId = Vellania.GetPartnersID(context);
			String url = Vellania.getFriendsAvatar(friendsId, partnerId);

			result = cengine.getCachePath(url);
			if (result == null) {
				byte[] data = CommonClass.GetDataFromUrl(url);
				if (data != null) {
					result = cengine.saveCacheBytes(url, data);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * 获取好友头像的本地缓存路径(异步获取)
	 * 
	 * @param context
	 * @param friendsId
	 * @return 用户头像的缓存路径，尚未缓存时返回null，并在下载后通过回调返回
	 */
	public static String getFriendsAvatarFilePathAsync(Context context, String friendsId, AvatarCallBack callBack) {
		String result = null;

		CacheEngine cengine = CacheEngine.getInstance(context);
		String partnerId = Vellania.GetPartnersID(context);
		String url = Vellania.getFriendsAvatar(friendsId, partnerId);

		// Only a cache hit returns a path. On a miss the method returns null at once and, if a
		// callback was given, starts AvatarDownloadThread with the URL, cache and friend id. With
		// a null callback, a miss starts no download.
		result = cengine.getCachePath(url);
		if (result == null) {
			if (callBack != null) {
				new AvatarDownloadThread(url, cengine, callBack, friendsId).start();
			}
		}
		return result;
	}

	/**
	 * 获取用户与userKey的聊天记录数目
	 * 
	 * @param context
	 * @param userKey
	 *            用户userKey
	 * @return 消息个数
	 */
	public static int getMessageCountByUserKey(Context context, String userKey) {
		int count = 0;
		ChattingSessionStorage css = ChattingSessionStorage.getInstance(context);
		// A session id of -1 is treated as no session, and the count stays 0. Otherwise the
		// session id, as a string, keys the MainListStore count.
		long sessionId = css.findSessionId(userKey, null, null);
		if (sessionId != -1) {
			MainListStore mls = MainListStore.getInstance(context);
			count = mls.getCountByMainListId(String.valueOf(sessionId));
		}
		return count;
	}

	/**
	 * 跳转到最近联系人列表,如果易友好尚未登陆在调用此方法时会自动打开登陆界面
	 */

	public static void getRecentContactsList(Context context) {
		// Alias for SendMessage(Context): it opens ShareInfo2Message or parks code 18.
		SendMessage(context);
	}

	/**
	 * 返回最近联系人
	 * 
	 * @param context
	 * @return JSONArray
	 */
	public static JSONArray getRectContacts(Context context) {
		// Builds one JSON object per chat session with the keys userkey, name and lastvisittime.
		// An empty session table yields an empty array, not null.
		JSONArray array = new JSONArray();
		ChattingSessionStorage css = ChattingSessionStorage.getInstance(context);
		Cursor csc = css.queryAllSessions();
		if (csc.moveToFirst()) {
			int index_fdid = csc.getColumnIndex("fdid");
			int index_name = csc.getColumnIndex("name");
			int index_lastvisit = csc.getColumnIndex("lastvisittime");

			do {
				String fdid = null;
				if (!csc.isNull(index_fdid)) {
					fdid = csc.getString(index_fdid);
				}

				String name = null;
				if (!csc.isNull(index_name)) {
					name = csc.getString(index_name);
				}

				// A null lastvisittime is reported as 0. A null name goes to JSONObject.put, which
				// removes the key, so that entry has no name field.
				long lastvisittime = 0;
				if (!csc.isNull(index_lastvisit)) {
					lastvisittime = csc.getLong(index_lastvisit);
				}

				// Sessions whose fdid is null or empty are skipped, so the array can be shorter
				// than the number of sessions.
				if (fdid != null && fdid.length() > 0) {
					JSONObject jsonobj;
					try {
						jsonobj = new JSONObject();
						jsonobj.put("userkey", fdid);
						jsonobj.put("name", name);
						jsonobj.put("lastvisittime", lastvisittime);
						array.put(jsonobj);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} while (csc.moveToNext());
		}
		// The cursor is closed on both the empty and the non-empty path.
		csc.close();
		return array;
	}

	/**
	 * 隐藏悬浮图标
	 */
	public static void hideFloatIcon() {
		// If peekInstance returns null, hiding is skipped and nothing is remembered for later.
		FloatWindowManager manager = FloatWindowManager.peekInstance();
		if (manager != null)
			manager.disableFloat();
	}

	/**
	 * 添加好友时是否需要回答问题
	 * 
	 * @param context
	 * @return true：需要回答， false：不需要回答
	 */
	public static boolean isAddNeedVerify(Context context) {
		// Reads the saved flag from ConfigStore; no request is made.
		ConfigStore cstore = ConfigStore.getInstance(context);
		return cstore.isBeAddNeedVerify();
	}

	/**
	 * 注册一个易友好SDK事件回调接口
	 * 
	 * @param feai
	 */
	public static void register(VellaniaEngineApiInterface feai) {
		// Listeners stay registered until unregister or CloseVellaniaEngine.
		EngineApiDispatcher.getInstance().addListener(feai);
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 * @return 修改结果 0：修改成功 1：旧密码不对 2：新密码格式错误 -1：网络等原因
	 */
	public static int resetPassword(Context context, String oldpassword, String newpassword) {
		// Both passwords are URL-encoded. The flag maps success to 0, oldpasserr to 1 and
		// passformaterr to 2. A missing or other flag, empty data or an exception gives -1.
		String url = CommonClass.GetReplaceUrl(ServerConfig.updatePasswordUrl, context);
		url += "&oldpassword=" + CommonClass.URLEncoder(oldpassword);
		url += "&newpassword=" + CommonClass.URLEncoder(newpassword);
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			if (data != null && data.length > 0) {
				// Decoded with new String, which uses the platform default charset, while the
				// other requests here use CommonClass.bytes2String.
				String result = new String(data);
				JSONObject jobj = new JSONObject(result);
				String flag = CommonClass.getJsonString(jobj, "flag");
				if (flag != null) {
					if (flag.equals("success")) {
						return 0;
					} else if (flag.equals("oldpasserr")) {
						return 1;
					} else if (flag.equals("passformaterr")) {
						return 2;
					}
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("resetPassword", e.toString());
		}
		return -1;
	}

	/**
	 * 修改密码 透过回调获取修改结果
	 * 
	 * @param context
	 * @param oldpassword
	 *            旧密码
	 * @param newpassword
	 *            新密码
	 * @param callback
	 */
	public static void resetPasswordAsync(Context context, String oldpassword, String newpassword, OnChangePasswordCallback callback) {
		// Returns immediately; ResetPasswordThread gets the ChangePasswordHandler built around the
		// callback.
		ChangePasswordHandler cpHandler = new ChangePasswordHandler(callback);
		ResetPasswordThread cpThread = new ResetPasswordThread(context, oldpassword, newpassword, cpHandler);
		cpThread.start();
	}

	/**
	 * 搜索好友，根据传入的条件
	 * 
	 * @param context
	 * @param keyword
	 * @return data字节数组跟多个好友的id和name包装在一起的json数组，
	 */
	public static String searchFriend(Context context, String keyword) {
		try {
			// The keyword is URL-encoded into label, and the remaining query parameters are fixed.
			String url = CommonClass.GetReplaceUrl(ServerConfig.searchFriendUrl, context);
			url += "&label=" + CommonClass.URLEncoder(keyword);
			url += "&type=1&pageid=0&page=0";
			byte[] data = CommonClass.GetDataFromUrl(url);
			if (data != null) {
				String result = CommonClass.bytes2String(data);

				JSONObject jobj = new JSONObject(result);
				// Text is returned only for a success flag with a non-null list array under data;
				// the result is that array's JSON string. Anything else, including an exception,
				// returns null.
				String flag = jobj.getString("flag");
				if (flag.equals("success")) {
					JSONObject dataobj = null;
					if (!jobj.isNull("data"))
						dataobj = jobj.getJSONObject("data");
					JSONArray sarray = CommonClass.getJSONArray(dataobj, "list");
					if (sarray != null)
						return sarray.toString();
				}
			}
		} catch (Exception e) {
			EngineLog.redLog("searchFriend", e.toString());
		}
		return null;
	}

	/**
	 * 搜索好友，根据传入的条件，透过回调获取数据
	 * 
	 * @param context
	 * @param keyword
	 *            查找条件
	 * @param callback
	 *            返回的字节数组跟多个好友的id和name包装在一起的json数组 ，若返回null，则表示查询不到
	 */
	public static void searchFriendAsync(Context context, String keyword, OnSearchFriendsCallback callback) {
		// Returns immediately; SearchFriendThread gets the SearchFriendsHandler built around the
		// callback.
		SearchFriendsHandler sfHandler = new SearchFriendsHandler(callback);
		SearchFriendThread sfThread = new SearchFriendThread(context, keyword, sfHandler);
		sfThread.start();
	}

	/**
	 * 发送易友好好友信息
	 * 
	 * @param context
	 * @param friends_friendouid
	 *            ：好友的id
	 * @param content
	 *            ：消息内容
	 */
	public static void sendFriendsShareInfo(Context context, String friends_friendouid, String content) {
		// Only opens the chat screen through SendMessage, so the same login rule applies. No
		// request is made here.
		SendMessage(context, friends_friendouid, content);
	}

	public static void sendInvitation(Context context, String friends_friendouid, String content) {
		// If less than sendiminterval has passed since the last accepted call, the call returns
		// silently. Example: with lastsendtime 5000, a current time of 5600 gives 600 < 1000, so
		// the call is dropped. At 6000 the gap is 1000, so the call passes and lastsendtime
		// becomes 6000.
		long current = CommonClass.getCurrentTime();
		if (current - lastsendtime < sendiminterval) {
			return;
		}
		// The timestamp is updated before the thread starts, so a call whose PushFriendInfoThread
		// fails still counts toward the interval.
		lastsendtime = current;
		PushFriendInfoThread pfithread = new PushFriendInfoThread(context, friends_friendouid, content);
		pfithread.start();
	}

	/**
	 * 发送邀请给好友
	 * 
	 * @param context
	 * @param friendouid
	 *            好友的易友号
	 * @param nickname
	 *            好友的昵称
	 */
	public static void sendInviteInfo(Context context, String friendouid, String nickname) {
		// No callback and no throttle, unlike sendInvitation.
		FriendPostThread fpthread = new FriendPostThread(nickname, context, friendouid);
		fpthread.start();
	}

	/**
	 * 发送分享消息
	 * 
	 * @param context
	 * @param shareStr
	 * @param callBack
	 */
	public static void sendShareInfo(Context context, String shareStr, OnSendShareCallBack callBack) {
		// When login is needed, no request is built and OnSendShareFail is called right away on
		// the caller's thread. With a null callback the call then does nothing.
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			ShareResultHandler sendShareHandler = new ShareResultHandler(callBack);
			String url = CommonClass.GetReplaceUrl(ServerConfig.sendPushShareUrl, context);
			// The share text is URL-encoded as content, and ResultFlagThread gets the URL together
			// with the ShareResultHandler.
			url += "&content=" + CommonClass.URLEncoder(shareStr);
			ResultFlagThread sendShareThread = new ResultFlagThread(url, sendShareHandler);
			sendShareThread.start();
		} else {
			if (callBack != null) {
				callBack.OnSendShareFail();
			}
		}
	}

	/**
	 * 设置易友好界面方向
	 * 
	 * @param context
	 * @param screen_orientation
	 */
	public static void setEngineScreenOrientation(Context context, int screen_orientation) {
		ConfigStore cstore = ConfigStore.getInstance(context);
		// Only saved in ConfigStore; nothing is applied to any screen here.
		cstore.setScreenOrientation(screen_orientation);
	}

	/**
	 * 设置查看好友资料的接口
	 * 
	 * @param fsgpinterface
	 */
	public static void setVellaniaShowGameProfileInterface(VellaniaApiShowGameProfile fsgpinterface) {
		Vellania.setVellaniaShowGameProfile(fsgpinterface);
	}

	/**
	 * 是否提示用户访问手机中的隐私数据
	 * 
	 * @param promt
	 *            true：提示
	 */
	public static void setPromptAccessPrivateData(Context context, boolean promt) {
		Vellania.setPromptAccessPrivateData(context, promt);
	}

	public static void setSoftwareIcon(Context context, int resid) {
		// Stores the resource id through Vellania.setPushIconRes.
		Vellania.setPushIconRes(context, resid);
	}

	/**
	 * 设置软件版本标识
	 * 
	 * @param context
	 * @param versioncode
	 */
	public static void setVersionCode(Context context, String versioncode) {
		Vellania.setVersionCode(context, versioncode);
	}

	/**
	 * 关闭易友好引擎
	 * 
	 * @param context
	 */
	public static void CloseVellaniaEngine(Context context) {
		// Stops the service, then removes every listener added by register. A host that starts the
		// engine again must register its listeners again.
		Vellania.StopEngineService(context);
		EngineApiDispatcher.getInstance().clearListeners();// 解除监听器的绑定
	}

	/**
	 * 单独关闭apns服务
	 * 
	 * @param context
	 */
	public static void CloseVellaniaEngineApnsService(Context context) {
		// Stops only the service reached through StopFpnsService; registered listeners are left as
		// they are.
		Vellania.StopFpnsService(context);
	}

	/**
	 * 显示悬浮图标
	 */
	public static void showFloatIcon() {
		// Enabling is skipped when peekInstance returns null, as in hideFloatIcon.
		FloatWindowManager manager = FloatWindowManager.peekInstance();
		if (manager != null)
			manager.enableFloat();
	}

	public static void showRecentContactsView(Context context) {
		// Uses the same screen and pending code 18 as SendMessage(Context), so after login
		// openPendingView resumes through SendMessage.
		if (!ConfigStore.getInstance(context).isNeedLogin()) {
			Intent intent = new Intent(context, ShareInfo2Message.class);
			context.startActivity(intent);
		} else {
			doOpenView(context, 18, null);
		}
	}

	/**
	 * 取消注册易友好SDK事件回调接口
	 * 
	 * @param feai
	 */
	public static void unregister(VellaniaEngineApiInterface feai) {
		// Removes only the given listener, whereas CloseVellaniaEngine clears them all.
		EngineApiDispatcher.getInstance().removeListener(feai);
	}

	/**
	 * 修改用户的生日
	 * 
	 * @param context
	 * @param birthday
	 *            用户生日
	 * @return true：修改成功
	 */
	public static boolean updateUserBirthday(Context context, String birthday) {
		// The profile updates share ServerConfig.doActionUrl and pick the field with inftcid: age
		// for the birthday, sex for gender, name for the user name. The birthday is appended
		// unencoded.
		String url = CommonClass.GetReplaceUrl(ServerConfig.doActionUrl, context);
		url += "&inftcid=age&content=" + birthday;
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			// Any exception while fetching or parsing, or a missing flag, is logged and gives
			// false; only a success flag gives true.
			String result = CommonClass.bytes2String(data);
			JSONObject jobj = new JSONObject(result);
			String flag = jobj.getString("flag");
			if (flag.equals("success"))
				return true;
		} catch (Exception e) {
			EngineLog.redLog("updateUserBirthday", e.toString());
		}
		return false;
	}

	public static void updateUserBirthdayAsync(Context context, String birthday, OnFriendsInfoSettingCallback callback) {
		// Each profile Async method wraps the callback in its own handler class,
		// FriendsInfoSettingHandler here, and returns at once.
		FriendsInfoSettingHandler fisHandler = new FriendsInfoSettingHandler(callback);
		BirthdayUpdateThread bup = new BirthdayUpdateThread(context, birthday, fisHandler);
		bup.start();
	}

	/**
	 * 修改用户的性别
	 * 
	 * @param context
	 * @param gender
	 *            性别
	 * @return true：修改成功
	 */
	public static boolean updateUserGender(Context context, int gender) {
		String url = CommonClass.GetReplaceUrl(ServerConfig.doActionUrl, context);
		// The gender int is appended as decimal text, with no range check here.
		url += "&inftcid=sex&content=" + gender;
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			String result = CommonClass.bytes2String(data);
			JSONObject jobj = new JSONObject(result);
			String flag = jobj.getString("flag");
			if (flag.equals("success"))
				return true;
		} catch (Exception e) {
			EngineLog.redLog("updateUserGender", e.toString());
		}
		return false;
	}

	public static void updateUserGenderAsync(Context context, int gender, OnFriendsInfoSettingCallback callback) {
		// Uses FriendsInfoSettingAckHandler, but the same OnFriendsInfoSettingCallback type as the
		// birthday and name variants.
		FriendsInfoSettingAckHandler fiAckHandler = new FriendsInfoSettingAckHandler(callback);
		GenderUpdateThread gut = new GenderUpdateThread(context, gender, fiAckHandler);
		gut.start();
	}

	/**
	 * 修改用户名
	 * 
	 * @param context
	 * @param username
	 *            用户名
	 * @return true：修改成功
	 */
	public static boolean updateUserName(Context context, String username) {
		String url = CommonClass.GetReplaceUrl(ServerConfig.doActionUrl, context);
		// Unlike the birthday, the user name is URL-encoded.
		url += "&inftcid=name&content=" + CommonClass.URLEncoder(username);
		try {
			byte[] data = CommonClass.GetDataFromUrl(url);
			String result = CommonClass.bytes2String(data);
			JSONObject jobj = new JSONObject(result);
			String flag = jobj.getString("flag");
			if (flag.equals("success"))
				return true;
		} catch (Exception e) {
			EngineLog.redLog("updateUserName", e.toString());
		}
		return false;
	}

	public static void updateUserNameAsync(Context context, String username, OnFriendsInfoSettingCallback callback) {
		FriendsInfoSettingResultHandler fisResultHandler = new FriendsInfoSettingResultHandler(callback);
		UserNameUpdateThread unut = new UserNameUpdateThread(context, username, fisResultHandler);
		unut.start();
	}

	/**
	 * 上传头像给服务器
	 * 
	 * @param context
	 * @param filepath
	 * @return true：上传成功
	 */
	public static boolean uploadAvatar(Context context, String filepath) {
		byte[] imgdata = null;
		// A null path, or null from File2Bytes, skips the upload and returns false.
		if (filepath != null)
			imgdata = CommonClass.File2Bytes(filepath);

		if (imgdata != null) {
			// The boundary must match the one named in the Content-Type header below; it serves
			// only as a separator.
			String boundary = "7dbfa4406b6";// multipart/form-data分割符

			// The body is built by hand as one multipart part: a header naming the form field
			// image with a fixed filename and JPEG type, then the raw file bytes, then the closing
			// boundary.
			byte[] head = ("\r\n\r\n" + "--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"image\"; filename=\"2.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes();
			byte[] tail = ("\r\n" + "--" + boundary + "--").getBytes();

			// Sized exactly for the three pieces. For a 1000-byte image the array holds
			// head.length + 1000 + tail.length bytes, and pos_cur ends equal to result.length.
			byte[] result = new byte[head.length + imgdata.length + tail.length];
			int pos_cur = 0;

			// 拷贝头 //
			System.arraycopy(head, 0, result, pos_cur, head.length);
			pos_cur += head.length;

			// 拷贝主体 //
			System.arraycopy(imgdata, 0, result, pos_cur, imgdata.length);
			pos_cur += imgdata.length;

			// 拷贝尾 //
			System.arraycopy(tail, 0, result, pos_cur, tail.length);
			pos_cur += tail.length;

			String url = CommonClass.GetReplaceUrl(ServerConfig.uploadDefaultHeadUrl, context);
			// imagesize carries the raw image length, not the length of the whole multipart body
			// that is sent.
			url += "&imagesize=" + imgdata.length + "&offset=0&id=0";
			try {
				String contentType = "multipart/form-data; boundary=" + boundary;
				// The body and its Content-Type go to CommonClass.GetDataFromUrlByPostData. Only a
				// success flag in the reply returns true; any exception is printed and gives
				// false.
				byte[] data = CommonClass.GetDataFromUrlByPostData(url, result, contentType);

				String flag = CommonClass.bytes2String(data);
				JSONObject jobj = new JSONObject(flag);
				if (jobj.getString("flag").equals("success"))
					return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static void uploadAvatarAsync(Context context, String filepath, OnsetAvatarCallback callback) {
		// The upload runs on UploadAvatarThread with the callback wrapped in SetAvatarHandler, and
		// the method returns before it completes.
		SetAvatarHandler sahandler = new SetAvatarHandler(callback);
		UploadAvatarThread uavatarthread = new UploadAvatarThread(context, filepath, sahandler);
		uavatarthread.start();
	}

	/**
	 * Callback for resetPasswordAsync, with one method per outcome; ChangePasswordHandler decides
	 * which one is called.
	 */
	public interface OnChangePasswordCallback {
		public void OnModifyPasswordSuccess();
		public void OnModifyPasswordError();
		public void OnOldPasswordError();
		public void OnPasswordFormatError();
	}

	/**
	 * Callback for GetFriendInfoAsync, used only when the friend is not in the local list; it
	 * receives a JSON string.
	 */
	public interface OnFriendInfoCallBack {
		public void OnFriendInfoBack(String userinfoJson);
	}

	/**
	 * Shared by the three profile Async methods, for birthday, gender and name.
	 */
	public interface OnFriendsInfoSettingCallback {
		public void OnSettingComplete();
		public void OnSettingError();
	}

	/**
	 * Callback for searchFriendAsync, with one method that takes the result string and one for a
	 * null result.
	 */
	public interface OnSearchFriendsCallback {
		public void OnSearchFinish(String result);
		public void OnSearchResultNull();
	}

	/**
	 * Callback for sendShareInfo. OnSendShareFail is also called directly by sendShareInfo when
	 * login is needed.
	 */
	public interface OnSendShareCallBack {
		public void OnSendShareFail();
		public void OnSendShareSuccess();
	}

	/**
	 * Callback for addFriendAsync. Its four methods match addFriend's four result codes in number,
	 * and AddFriendHandler decides which one is called.
	 */
	public interface OnaddFriendCallback {
		public void OnaddFriendComplete();
		public void OnaddFriendError();
		public void OnaddFriendNeedVerifyContent();
		public void OnFriendExsit();
	}

	/**
	 * Callback for uploadAvatarAsync, wrapped in SetAvatarHandler there.
	 */
	public interface OnsetAvatarCallback {
		public void OnSetComplete();
		public void OnSetError();
	}
}
