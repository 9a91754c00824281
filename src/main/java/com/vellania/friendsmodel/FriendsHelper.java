/*
 * Static entry points for friend features. Most of them build a server URL from ServerConfig, pass
 * it through CommonClass.GetReplaceUrl and start a worker thread, whose callback then reports the
 * result from that thread rather than the caller's. The class also binds remote avatars to
 * ImageViews and parses a friends-list reply into FriendDao records, writing the user's own
 * channel entries to ContactChannelStore. The string keys and numbered codes are public constants
 * that nothing in this class reads.
 */
package com.vellania.friendsmodel;

import android.content.Context;
import android.widget.ImageView;

import com.vellania.cache.AsyncImageLoader;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.core.CommonClass;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.friendsmodel.profile.FriendInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsHelper {
	/**
	 * These fields are public and not final, so any caller can reassign them at run time.
	 */
	public static String sinaWeiboKey = "sinaweibo";
	
	public static String qqWeiboKey = "qqweibo";
	
	public static String addWeiboKey = "addweibo";
	
	public static String addContactKey = "addcontact";
	
	public static String nameKey = "name";
	
	public static String signatureKey = "signature";
	
	public static String sexKey = "sex";
	
	public static String ageKey = "age";
	
	public static String constellationKey = "constellation";
	
	public static String secrecyKey = "Secrecy";
	
	public static String addMicroblogKey = "addmicroblog";
	
	public static String deleteWeiboKey = "deleteweibo";
	
	public static String addPhoneNumberKey = "addphonenumber";
	
	public static String editPhoneNumberKey = "editphonenumber";

	public static String addNetworkContactKey = "addnetworkcontact";
	
	public static String editNetworkContactKey = "editnetworkcontact";
	
	public static String fromOtherKey = "FromOther";
	
	public static String myPhoneNumberKey = "myphonenumber";
	
	public static String myNetworkContactKey = "mynetworkcontact";
	
	/**
	 * codeOne to codeEight hold 1 to 8, and codeEightAlt also holds 8, so the two match by value.
	 */
	public static int codeOne = 1;
	public static int codeTwo = 2;
	public static int codeThree = 3;
	public static int codeFour =  4;
	public static int codeFive = 5;
	public static int codeSix = 6;
	public static int codeSeven = 7;
	public static int codeEight = 8;
	public static int codeEightAlt = 8;
	
	// loads the may-know list on a background thread
	public static void loadMayKnowPeople(Context context, MayKnowCallback cb) {
		// GetReplaceUrl completes the URL here, and cb is later called from the new thread, not
		// from the caller's thread.
		String url = CommonClass.GetReplaceUrl(ServerConfig.mayknowPeopleUrl, context);
		LoadMayKnowThread t = new LoadMayKnowThread(url, context, cb);
		t.start();
	}
	
	public static void setDefaultHeadImage(Context context, String headid, SetDefaultHeadCallback callback) {
		String url = ServerConfig.setHeadUrl;
		// headid is appended before GetReplaceUrl, so that call sees the full query. headid is not
		// URL-encoded.
		url += "&headid=" + headid;
		url = CommonClass.GetReplaceUrl(url, context);
		SetDefaultHeadThread t = new SetDefaultHeadThread(url, callback );
		t.start();
	}

	public static void addFriend(Context context, String fdid, String name, String content, AddFriendCallback2 cb) {
		String url = ServerConfig.addFriendUrl;
		// Here GetReplaceUrl runs on the base URL first and the query is appended afterwards. fdid
		// is added raw, while name and content go through CommonClass.URLEncoder.
		url = CommonClass.GetReplaceUrl(url, context);
		url += "&friendid="+fdid+"&name="+CommonClass.URLEncoder(name);
		// The content key is always sent; when content is null, the URL simply ends in "&content="
		// with an empty value.
		url += "&content=";
		if (content != null) {
			url +=CommonClass.URLEncoder(content);
		}
		// The chat storage is fetched here so the thread can create a session if the server
		// accepts the friend at once.
		ChattingSessionStorage csd = ChattingSessionStorage.getInstance(context);
		AddFriendThread t = new AddFriendThread(url, context, csd, cb);
		t.start();
	}
	
	public static void setAsyncImage(AsyncImageLoader imageLoader, ImageView iv, String url) {
		try {
			// If the URL or the loader is null, the view is cleared instead of loaded.
			if (url == null || imageLoader == null) {
				iv.setImageDrawable(null);
			} else {
				// The URL is stored as the view's tag before loading, so ImageViewCallback can
				// drop a late result once the view has been given another URL.
				iv.setTag(url);
				// Whatever loadDrawable returns is shown at once, and null clears the view. The
				// callback may set the image later.
				iv.setImageDrawable(imageLoader.loadDrawable(iv.getContext(), url, new ImageViewCallback(iv)));
			}
		} catch (Exception e) {
			// Any exception leaves the view blank and is logged, not rethrown.
			iv.setImageDrawable(null);
			EngineLog.redLog("setAsynImage", e.toString());
		}
	}
	
	/**
	 * Returns true only when the body parses and its flag is "success". A missing list still
	 * counts as success, with nothing saved. A JSONException returns false, but friends saved
	 * before it stay saved; other runtime exceptions reach the caller.
	 */
	public static boolean parseFriendsData(Context context, byte[] jsonData, FriendDao friendDao) {
		boolean rtn = false;
		try {
			String jsonBody = CommonClass.bytes2String(jsonData);
			if (jsonBody != null) {
				JSONObject root = new JSONObject(jsonBody);
				String flag  = CommonClass.getJsonString(root, "flag");
				if (flag == null || !flag.equals("success")) {
					rtn = false;
				} else {
					JSONObject dataObj = CommonClass.getJSONObject(root, "data");
					JSONArray list = CommonClass.getJSONArray(dataObj, "list");
					// Each list entry becomes one FriendInfo, saved through friendDao in list
					// order.
					for (int i=0; list != null &&i < list.length(); i++) {
						JSONObject obj = list.getJSONObject(i);
						String fdid = CommonClass.getJsonString(obj, "fdid");
						int freeContact = CommonClass.getJSONInt(obj, "freecontact");
						int groupCount = CommonClass.getJSONInt(obj, "groupcount");
						int relatecount = CommonClass.getJSONInt(obj, "relatecount");
						JSONObject avatarObj = CommonClass.getJSONObject(obj, "head");
						String name = CommonClass.getJsonString(obj, "name");
						String signature = CommonClass.getJsonString(obj, "signature");
						JSONObject shareCount = CommonClass.getJSONObject(obj, "sharecount");
						JSONObject friendCount = CommonClass.getJSONObject(obj, "friendcount");
						String relationinfo = CommonClass.getJsonString(obj,  "relationinfo");
						String sex = CommonClass.getJsonString(obj,  "sex");
						String birthday = CommonClass.getJsonString(obj,  "birthday");
						String cname = CommonClass.getJsonString(obj,  "cname");
						String cnameremind = CommonClass.getJsonString(obj, "cnameremind");
						JSONArray weiboinfo = CommonClass.getJSONArray(obj, "weiboinfo");
						JSONObject relation = CommonClass.getJSONObject(obj, "relation");
						JSONObject contactList = CommonClass.getJSONObject(obj, "contactlist");
						JSONArray mobileContacts = CommonClass.getJSONArray(contactList, "mobilecontact");
						JSONArray netContacts = CommonClass.getJSONArray(contactList, "netcontact");
						int ifBlack = CommonClass.getJSONInt(obj, "ifblack");
						int ifSelf = CommonClass.getJSONInt(obj, "ifself");
						int ifdelete = CommonClass.getJSONInt(obj, "ifdelete");
						FriendInfo fi = new FriendInfo();
						fi.friendId = fdid;
						fi.freeContact = freeContact;
						fi.avatarJson = avatarObj;
						fi.name = name;
						fi.signature = signature;
						fi.shareCount = shareCount;
						fi.friendCount = friendCount;
						fi.sex = sex;
						fi.birthday = birthday;
						
						fi.weiboInfo = weiboinfo;
						fi.relation = relation;
						fi.mobileContacts = mobileContacts;
						fi.netContacts = netContacts;
						fi.ifBlack = ifBlack;
						fi.ifSelf = ifSelf;
						fi.relationInfo = relationinfo;
						
						fi.remarkName = cname;
						fi.remarkNameTips = cnameremind;
						
						// A groupcount of -1 is stored as 0 and every other value is kept, so -1
						// gives 0 and 5 gives 5.
						fi.circleCount = groupCount == -1? 0:groupCount;
						fi.friendIfDelete = ifdelete;
						fi.relationFriendCount = relatecount;
						
						// Only entries with ifself equal to 1 have their weiboinfo items written
						// to ContactChannelStore, with -1, -1 and null passed for the other
						// arguments.
						if (ifSelf == 1) {
							JSONArray weiboarray = fi.weiboInfo;
							int count = weiboarray != null? weiboarray.length():0;
							for (int k=0; k<count;k++) {
								// Null slots are skipped. A bad item is logged without stopping
								// the loop or the friend save below.
								if (!weiboarray.isNull(k)) {
									try {
										JSONObject weiboObj = weiboarray.getJSONObject(k);
										String labelId = CommonClass.getJsonString(weiboObj, "labelid");
										String content = CommonClass.getJsonString(weiboObj, "content");
										int type = CommonClass.getJSONInt(weiboObj, "type");
										ContactChannelStore ccs = ContactChannelStore.getInstance(context);
										ccs.saveChannel(labelId, content, -1, type, -1, null);
									} catch (Exception e) {
										EngineLog.redLog("parseFriendsData", e.toString());
									}
								}
							}
						}
						// The friend is saved after its channels, and channel errors are caught
						// above, so they never block this save.
						friendDao.saveFriend(fi);
					}
					// This is reached only after every entry is saved; a JSONException partway
					// through the list skips it and returns false.
					rtn = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rtn;
	}
}
