/*
 * Turns one polled notification response into local updates and then makes the next poll possible.
 * processResponse parses the server reply, checks its "flag", and hands each entry of data.list to
 * dispatchNotify. dispatchNotify picks a branch by "qtype"; each branch writes to friend, chat,
 * plugin, public-account or main-list stores and fires dispatcher events, often through the on*
 * helpers below. After the batch, the reply's "countid" is saved in ConfigStore, and
 * buildNotifyUrl reads it back for the next request, so the two methods form a loop. Two pieces of
 * state are shared: the static pendingUpdateCount, which branches add to and processResponse
 * flushes once per batch, and avatarCache, which is created lazily by the handlers that evict
 * avatars and dropped by clearAvatarCache.
 */
package com.vellania.notify;

import android.content.Context;

import com.vellania.cache.CacheManager;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.circlemodel.CircleInfoStorage;
import com.vellania.circlemodel.CircleManager;
import com.vellania.circlemodel.MailCountDao;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaDataParser;
import com.vellania.core.VellaniaService;
import com.vellania.dynamic.DynamicDao;
import com.vellania.engine.EngineDialog;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.InviteObject;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.ServerConfig;
import com.vellania.engine.MainListStore;
import com.vellania.engine.SoftwareInfoStore;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.ContactChannelStore;
import com.vellania.engine.api.VellaniaApiDoNotify;
import com.vellania.forum.event.FriendDispatcher;
import com.vellania.forum.event.MessageDispatcher;
import com.vellania.forum.plugin.PluginDataStore;
import com.vellania.forum.plugin.PluginInfoManager;
import com.vellania.friendsmodel.SearchEventDispatcher;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.FriendMessageRecord;
import com.vellania.friendsmodel.RecommendDao;
import com.vellania.friendsmodel.FriendRecord;
import com.vellania.friendsmodel.RequestDao;
import com.vellania.friendsmodel.FriendDbHelper;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestRecord;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.publicaccount.PublicAccountChatStorage;
import com.vellania.publicaccount.PublicAccountManager;
import com.vellania.pushmodel.ConnectionListenerRegistry;
import com.vellania.recommendmodel.RecommendStore;
import com.vellania.view.FriendsPlayingStorage;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager2;
import com.vellania.cache.CacheDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyDispatcher {
	/**
	 * Process-wide instance handed out by getInstance. It is created on first use and then reused,
	 * so avatarCache lives as long as this object.
	 */
	private static NotifyDispatcher instance;
	/**
	 * Running total of "count" values from NOTIFY_EXTERNAL_SOFTWARE entries in the current batch.
	 * processResponse reports it once after the loop and resets it to 0.
	 */
	public static int pendingUpdateCount = 0;
	
	String tag = "VellaniaNotify";
	
	/**
	 * Avatar image cache, built on first need by the edit-friend and profile-change handlers.
	 * clearAvatarCache stops it and sets it back to null, so the next eviction builds a new one.
	 */
	CacheManager avatarCache = null;
	
	/**
	 * Lazily creates the single dispatcher. Every caller gets the same object, so state such as
	 * avatarCache is shared between callers.
	 */
	public static NotifyDispatcher getInstance()
	{
		if(instance == null)
			instance = new NotifyDispatcher();
		return instance;
	}
	
	/**
	 * Routes one notification object to its handler by its integer "qtype", testing each
	 * NotifyConfig constant in turn. A qtype that matches no branch, or matches one of the empty
	 * branches, is ignored. A JSONException thrown here, for example by a "qtype" that is not
	 * numeric, is passed up to processResponse and ends the rest of the batch.
	 */
	private void dispatchNotify(Context context, JSONObject notify) throws JSONException
	{
		String fdid = null;

		// A missing or JSON-null "qtype" maps to -1, and such an entry is skipped without touching
		// any store.
		int qtype = notify.isNull("qtype") ? -1 : notify.getInt("qtype");
		if(qtype == -1)
			return;
		
			// All three friend-added cases first store the friend through
			// VellaniaDataParser.addFriend; the type-specific steps follow inside the try.
			if(qtype == VellaniaNotifyConfig.NOTIFY_ADDFRIEND
					|| qtype == VellaniaNotifyConfig.NOTIFY_PASSREQUEST_ADDFRIENDS
					|| qtype == VellaniaNotifyConfig.NOTIFY_BEADDFRIENDS_NOTNEEDVERIFY)
			{
				VellaniaDataParser.addFriend(context, notify);
				
				// Failures in the type-specific steps are printed and swallowed. The friend stays
				// stored and the batch continues with the next notification.
				try
				{
					String uid = CommonClass.getJsonString(notify, "fdid");
					String name = CommonClass.getJsonString(notify, "name");
					String rawName = CommonClass.getJsonString(notify, "cname");
					String remarkName = CommonClass.getJsonString(notify, "rname");

					// For a direct add, the avatar URL is built from the friend's uid and the
					// partners ID. The cached profile is marked expired before the engine callback
					// is fired with the user-info JSON.
					if(qtype == VellaniaNotifyConfig.NOTIFY_ADDFRIEND)
					{
						String partnersID = Vellania.GetPartnersID(context);
						String userIcon = Vellania.getFriendsAvatar(uid, partnersID);
						
						JSONObject obj = Vellania.getCallbackUserInfo(uid, name, rawName, remarkName, userIcon);
						FriendDao.getInstance(context).markExpired(uid);
						EngineApiDispatcher.getInstance().dispatchFriendAdd(obj.toString());
						
						// The request row and the names kept in request, recommend and dynamic
						// records are aligned with the new friend, and any maybe-interest
						// suggestion for the same fdid is deleted.
						RequestDao.getInstance(context).markRequested(uid, 3);
						RequestDao.getInstance(context).updateName(uid, name);
						
						RecommendDao.getInstance(context).updateName(uid, name);
						
						DynamicDao.getInstance(context).updateName(uid, name);
						
						MaybeInterestManager.getInstance(context).deleteByFdid(uid);
					}
					else if(qtype == VellaniaNotifyConfig.NOTIFY_PASSREQUEST_ADDFRIENDS)
					{
						// The other two cases look up or create a chat session for the uid, so the
						// dispatched event always carries a session id.
						long sessionId = ChattingSessionStorage.getInstance(context).getOrCreateSessionId(uid, name);
						FriendDispatcher.getInstance().dispatchAddFriendVerifyPass(sessionId, uid, name);
					}
					else if(qtype == VellaniaNotifyConfig.NOTIFY_BEADDFRIENDS_NOTNEEDVERIFY)
					{
						long sessionId = ChattingSessionStorage.getInstance(context).getOrCreateSessionId(uid, name);
						FriendDispatcher.getInstance().dispatchPassFriendAdd(sessionId, uid, name);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDSPLAYING)
			{
				// Each non-null item of "list" is saved as a friends-playing row. A missing list,
				// or an empty one, saves nothing but still notifies listeners once.
				JSONArray list = CommonClass.getJSONArray(notify, "list");
				for(int i = 0; list != null && i < list.length(); i ++)
				{
					if(list.isNull(i))
						continue;
					JSONObject item = list.getJSONObject(i);
					String content = CommonClass.getJsonString(item, "content");
					String appkey = CommonClass.getJsonString(item, "appkey");
					String caption = CommonClass.getJsonString(item, "name");
					String weight = CommonClass.getJsonString(item, "weight");
					String isnew = CommonClass.getJsonString(item, "new");
					// "time" arrives in seconds. String2int gives an int, and multiplying by the
					// long literal 1000l widens it before the product, so "120" becomes 120000 ms
					// without int overflow.
					long time = CommonClass.String2int(CommonClass.getJsonString(item, "time")) * 1000l;
					
					FriendsPlayingStorage.getInstance(context).savePlaying(content, appkey, time, caption, weight, isnew);
				}
				
				// Listeners are told once after the whole list is saved, not once per item.
				FriendsPlayingStorage.getInstance(context).notifyListeners();
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDSWEIGHT_CHANGED)
			{
				String uid = CommonClass.getJsonString(notify, "fdid");
				// Only the friend-list weight for this fdid changes; no event is dispatched.
				int weight = CommonClass.getJSONInt(notify, "weight");
				
				FriendsListStorage.getInstance(context).updateWeight(uid, weight);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDOUPAY_CALLBACK)
			{
				String appkey = CommonClass.getJsonString(notify, "appkey");
				String partnersorderid = CommonClass.getJsonString(notify, "orderid");
				String friendorderid = CommonClass.getJsonString(notify, "fdorderid");
				int status = CommonClass.getJSONInt(notify, "state");
				
				// The payment result is forwarded only when "appkey" equals this app's partners
				// ID. A "state" of 1 reports success, and any other value reports failure.
				if(appkey != null && appkey.equals(Vellania.GetPartnersID(context)))
				{
					VellaniaApiDoNotify.OnPaySuccess(status == 1, partnersorderid, friendorderid);
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_EDITFRIEND)
			{
				String uid = CommonClass.getJsonString(notify, "fdid");
				String name = CommonClass.getJsonString(notify, "name");
				String rawName = CommonClass.getJsonString(notify, "cname");
				String remarkName = CommonClass.getJsonString(notify, "rname");
				
				// The stored friend info and the names in the request, recommend and dynamic
				// records are updated before the try block, so they still change if the callback
				// steps below fail.
				VellaniaDataParser.updateFriendInfo(context, notify);
				RequestDao.getInstance(context).updateName(uid, name);
				RecommendDao.getInstance(context).updateName(uid, name);
				DynamicDao.getInstance(context).updateName(uid, name);
				
				try
				{
					String partnersID = Vellania.GetPartnersID(context);
					FriendDao.getInstance(context).markExpired(uid);
					
					String obj = Vellania.getCallbackUserInfo(uid, name, rawName, remarkName, Vellania.getFriendsAvatar(uid, partnersID)).toString();
					
					// The cache is created on first use and shared with onProfileInfoChanged.
					if(avatarCache == null)
						avatarCache = new CacheManager(context);
					MainListStore mainlist = MainListStore.peekInstance();
					ChattingSessionStorage chattingSessionStg = ChattingSessionStorage.getInstance(context);
					String avatar = Vellania.getFriendsAvatar(uid, partnersID);
					
					// The chat session name and the main-list title and image are changed only
					// when peekInstance returns a MainListStore. The session id is looked up by
					// uid, and its string form is the main-list id.
					if (null!= mainlist ) {
						long sessionId = chattingSessionStg.findSessionId(uid, null, null);
						chattingSessionStg.updateName(sessionId, name);
						mainlist.setTitleByMainListId(context, String.valueOf(sessionId), name);
						mainlist.setImageUrlByMainListId(context, String.valueOf(sessionId), avatar);
					}
					// Evicting the cached avatar by URL makes the next display load the image
					// again.
					avatarCache.deleteEntry(avatar);
					
					EngineApiDispatcher.getInstance().dispatchFriendInfoChanged(obj);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_ENGINECONFIG_SOFTWARE_ICON_CHANGED)
			{
				String appkey = CommonClass.getJsonString(notify, "appkey");
				
				// A null or empty appkey is skipped, so no broad delete is run.
				if(appkey != null && appkey.length() > 0)
					SoftwareInfoStore.getInstance(context).deleteByFrom(appkey);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_ENGINECONFIG_SERVERIP_CHANGED)
			{
				VellaniaDataParser.applyServerConfig(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_NEED_INSTALL_OCHAT)
			{
				// The ads notice is shown only while a VellaniaService instance exists; otherwise
				// the notification has no effect.
				VellaniaService service = VellaniaService.getInstance();
				if(service != null)
				{
					service.sendNotice(EngineDialog.TYPE_ADS);
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_DELFRIEND)
			{
				// This branch reads "fdid" directly into the method-level variable, and a
				// JSON-null value skips the delete.
				fdid = notify.isNull("fdid") ? null : notify.getString("fdid");
				if(fdid != null)
					FriendsListStorage.getInstance(context).deleteFriend(fdid);
			}
			else if (qtype == VellaniaNotifyConfig.NOTIFY_DELUNACTIVEFRIEND || qtype == VellaniaNotifyConfig.NOTIFY_ADDFANS) {
				// not handled
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_MSGBOX)
			{
				onMsgBox(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_NEWMSG_SELF)
			{
				notifySelfMessage(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_NEWMSG_ALL)
			{
				notifyAllMessage(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_IMPORTUSER)
			{
				importUsers(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_ADDCONTACT)
			{
				onAddContact(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_DELCONTACT)
			{
				onDelContact(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PULL 
					|| qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_INFOCHANGED
					|| qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_ADD)
			{
				// not handled
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_DELETE_MAINVIEW_ITEM)
			{
				// "id" may be null here, and it is passed to deleteByMainListId as it is.
				String id = notify.isNull("id") ? null : notify.getString("id"); 
				MainListStore.getInstance(context).deleteByMainListId(context, id);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDS_ONLINE)
			{
				onFriendsOnline(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_MAYBEKNOW_FRIENDS)
			{
				onMaybeKnowFriends(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_SHARE)
			{
				onCircleShare(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_KICK)
			{
				// not handled
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_RELOAD_CONTACT)
			{
				VellaniaDataParser.fetchFriendList(context);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_NEED_LOAD_FRIENDSINFO)
			{
				JSONArray list = CommonClass.getJSONArray(notify, "list");
				for(int i = 0; list != null && i < list.length(); i ++)
				{
					if(list.isNull(i))
						continue;
					JSONObject item = list.getJSONObject(i);
					VellaniaDataParser.addFriend(context, item);
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_EXTERNAL_SOFTWARE)
			{
				// This only accumulates. For example, two such entries in one batch with counts 2
				// and 3 lead to a single count-changed dispatch of 5 after the batch.
				pendingUpdateCount += CommonClass.getJSONInt(notify, "count");
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_UPLOADCONTACT)
			{
				EngineApiDispatcher.getInstance().dispatchRemindUploadContact();
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_INVITE_ACCOUNT_CALLBACK)
			{
				onInviteAccountCallback(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_INVITE_CALLBACK)
			{
				JSONArray list = CommonClass.getJSONArray(notify, "list");
				if(list != null)
				{
					EngineApiDispatcher.getInstance().dispatchInviteFriendsResponse(list);
				}
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_BLACKLIST)
			{
				onBlacklistChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_USERCONFIG_CHANGED)
			{
				// A setting of 1 means adding this user needs verification; any other value turns
				// verification off.
				int need = CommonClass.getJSONInt(notify, "addfriendsetting");
				ConfigStore.getInstance(context).setBeAddNeedVerify(need == 1);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_SELF_INFOCHANGED)
			{
				onSelfInfoChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_USER_INFOCHANGED)
			{
				onUserInfoChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_RELOAD_LOGININFO)
			{
				VellaniaDataParser.fetchAndParseData(context);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_LOAD_CIRCLELISTINFO)
			{
				loadCircles(context);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_LOAD_BLACKLISTINFO)
			{
				loadBlacklist(context);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_AVATAR_CHANGED)
			{
				
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_BIND_ACCOUNT_COMPLETE)
			{
				onBindAccountComplete(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIEND_REQUEST)
			{
				onFriendRequest(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_IMPORTINFO_CHANGED)
			{
				JSONArray list = CommonClass.getJSONArray(notify, "list");
				VellaniaDataParser.importContacts(context, list);
				
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_NEED_SOFTWARE_RECOMMEND)
			{
				onSoftwareRecommend(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDS_REQUEST_JOIN_CIRCLE
					|| qtype == VellaniaNotifyConfig.NOTIFY_FRIENDS_INVITE_JOIN_CIRCLE
					|| qtype == VellaniaNotifyConfig.NOTIFY_AGREE_FRIENDS_JOIN_CIRCLE
					|| qtype == VellaniaNotifyConfig.NOTIFY_BE_KICKED_OUT
					|| qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_MEMBER_CHANGED)
			{
				// All these circle membership events reload the whole circle list rather than
				// applying the change.
				loadCircles(context);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PROFILE_INFO_CHANGED)
			{
				onProfileInfoChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUSH_STATUS_CHANGED)
			{
				onPushStatusChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_FRIENDS_AGREE_ADD_CHANGED)
			{
				onFriendsAgreeAddChanged(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_CIRCLE_AGREE_ADD_CHANGED)
			{
				
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_ADD)
			{
				onPublicAccountAdd(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_MODIFY)
			{
				onPublicAccountModify(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_DELETE)
			{
				onPublicAccountDelete(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_NEWMESSAGE)
			{
				onPublicAccountMessage(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PUBLICACCOUNT_NEWS)
			{
				onPublicAccountNews(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PLUGIN_ENABLE)
			{
				onPluginEnable(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PLUGIN_NEWS)
			{
				onPluginNews(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PLUGIN_ADD)
			{
				onPluginAdd(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PLUGIN_DEL)
			{
				onPluginDelete(context, notify);
			}
			else if(qtype == VellaniaNotifyConfig.NOTIFY_PLUGIN_MODIFY)
			{
				onPluginModify(context, notify);
			}
	}

	/**
	 * The user's circles are fetched again and stored, as at login (AccountManager.initSession).
	 */
	private void loadCircles(Context context)
	{
		CircleManager.getInstance(context).loadCircles(null, Vellania.GetVellaniaID(context),
				CircleInfoStorage.getInstance(context));
	}

	/**
	 * A new share in a circle: its row of the circle share box (one a circle, its count adding
	 * up) and the box's count on the "group_share" message row. "time" is in seconds.
	 */
	private void onCircleShare(Context context, JSONObject notify)
	{
		// The share is saved before the total is read, so the "group_share" row count includes
		// this share.
		MailCountDao box = MailCountDao.getInstance(context);
		box.saveShare(CommonClass.getJsonString(notify, "gfdid"), CommonClass.getJsonString(notify, "name"),
				CommonClass.String2int(CommonClass.getJsonString(notify, "mailcount")),
				CommonClass.String2long(CommonClass.getJsonString(notify, "time")) * 1000l,
				CommonClass.getJsonString(notify, "action"), CommonClass.getJsonString(notify, "content"));
		MainListStore.getInstance(context).setCountByMainListId(context, "group_share", box.getTotalMailCount());
	}

	private void onPluginAdd(Context context, JSONObject notify) 
	{
		String pluginID = CommonClass.getJsonString(notify, "pid");
		String pluginName = CommonClass.getJsonString(notify, "name");
		String pluginMenu = CommonClass.getJsonString(notify, "content");
		int activated = CommonClass.getJSONInt(notify, "ifuse");
		
		// The plugin row is written from "pid", "name", "content" as menu, and "ifuse" as the
		// activated flag.
		PluginInfoManager.getInstance(context).savePlugin(pluginID, pluginName, null,
				-1, activated, pluginMenu, null);
	}

	private void onPluginDelete(Context context, JSONObject notify) 
	{
		String pluginID = CommonClass.getJsonString(notify, "pid");
		
		PluginInfoManager.getInstance(context).deletePlugin(pluginID);
	}

	private void onPluginModify(Context context, JSONObject notify) 
	{
		String pluginID = CommonClass.getJsonString(notify, "pid");
		String pluginName = CommonClass.getJsonString(notify, "name");
		String pluginMenu = CommonClass.getJsonString(notify, "content");
		int activated = CommonClass.getJSONInt(notify, "ifuse");
		
		// Uses the same savePlugin call as onPluginAdd, so a modify writes name, menu and ifuse
		// again from the notification.
		PluginInfoManager.getInstance(context).savePlugin(pluginID, pluginName, null,
				-1, activated, pluginMenu, null);
	}

	private void onPublicAccountAdd(Context context, JSONObject notify) 
	{
		String publicAccountID = CommonClass.getJsonString(notify, "fdid");
		String publicAccountName = CommonClass.getJsonString(notify, "name");
		String publicAccountMenu = CommonClass.getJsonString(notify, "content");
		int subscribed = CommonClass.getJSONInt(notify, "iffollow");
		
		// "iffollow" is passed as the subscribed value. onPublicAccountModify uses exactly the
		// same save call.
		PublicAccountManager.getInstance(context).save(publicAccountID, 
				publicAccountName, subscribed, -1, publicAccountMenu);
	}

	private void onPublicAccountModify(Context context, JSONObject notify) 
	{
		String publicAccountID = CommonClass.getJsonString(notify, "fdid");
		String publicAccountName = CommonClass.getJsonString(notify, "name");
		String publicAccountMenu = CommonClass.getJsonString(notify, "content");
		int subscribed = CommonClass.getJSONInt(notify, "iffollow");
		
		PublicAccountManager.getInstance(context).save(publicAccountID, 
				publicAccountName, subscribed, -1, publicAccountMenu);
	}

	private void onPublicAccountDelete(Context context, JSONObject notify) 
	{
		String publicAccountID = CommonClass.getJsonString(notify, "fdid");
		
		// Removes the account by its "fdid".
		PublicAccountManager.getInstance(context).delete(publicAccountID);
	}

	/**
	 * Stores a single public account message and announces it.
	 */
	public static void onPublicAccountMessage(Context context, JSONObject notify)
	{
		String msgID = CommonClass.getJsonString(notify, "msgid");
		String publicAccountID = CommonClass.getJsonString(notify, "fdid");
		String content = CommonClass.getJsonString(notify, "content");
		String imageID = CommonClass.getJsonString(notify, "imageid");
		String timeText = CommonClass.getJsonString(notify, "time");
		int unreadCount = CommonClass.String2int(CommonClass.getJsonString(notify, "mailcount"));
		String publicAccountName = CommonClass.getJsonString(notify, "name");
		int fileType = CommonClass.getJSONInt(notify, "filetype");
		// "time" in seconds is turned into milliseconds as a long, so the int from String2int
		// cannot overflow in the product.
		long time = 1000l * CommonClass.String2int(timeText);
		
		// file type 3 carries an image id instead of text
		int type = fileType == 3 ? PublicAccountChatStorage.TYPE_PHOTO : PublicAccountChatStorage.TYPE_TEXT;
		String message = fileType != 3 ? content : imageID;
		String summary = fileType == 3 ? context.getString(RR.string.chatting_content_image_tips) : content;
		String icon = Vellania.getPublicAccountIcon(publicAccountID, Vellania.GetPartnersID(context));
		
		PublicAccountChatStorage.getInstance(context).insertMessage(publicAccountID, 
				publicAccountName, publicAccountID, publicAccountName, type, -1, message, msgID, time);
		// The unread count comes straight from "mailcount". A missing value goes through
		// String2int unchanged. The account's message-tab row is saved here, as
		// SessionMessageManager saves the strangers' row, then an open message center is told.
		MainListStore.getInstance(context).saveItem(context, publicAccountID, icon, publicAccountName, summary,
				unreadCount, time, 0, null, "public_account", -1, -1);
		MessageDispatcher.getInstance().dispatchPublicaccountInfo(MessageDispatcher.typeFour, 
				publicAccountID, publicAccountName, icon, summary, time, unreadCount);
	}

	/**
	 * Stores the news list of a plugin and announces its first item.
	 */
	public static void onPluginNews(Context context, JSONObject notify) throws JSONException
	{
		String msgID = CommonClass.getJsonString(notify, "msgid");
		String pluginID = CommonClass.getJsonString(notify, "pid");
		String pluginName = CommonClass.getJsonString(notify, "name");
		int unreadCount = CommonClass.String2int(CommonClass.getJsonString(notify, "mailcount"));
		
		JSONArray newsList = CommonClass.getJSONArray(notify, "list");
		JSONObject news = null;
		// Only the first list entry drives the summary, time and dispatch. A missing or empty
		// list, or a null first entry, stores nothing.
		if(newsList != null && newsList.length() > 0 && !newsList.isNull(0))
			news = newsList.getJSONObject(0);
		
		if(news != null)
		{
			long time = CommonClass.String2int(CommonClass.getJsonString(news, "time")) * 1000l;
			// The whole news list is stored as one JSON string under the message id, so later
			// entries are kept even though only the first is announced.
			PluginDataStore.getInstance(context).insertData(pluginID, msgID, newsList.toString(), time);
			
			String summary = CommonClass.getJsonString(news, "title");
			String icon = Vellania.getPluginIcon(pluginID, Vellania.GetPartnersID(context));
			// The plugin's message row, which the open message tab only refreshes.
			MainListStore.getInstance(context).saveItem(context, pluginID, icon, pluginName, summary,
					unreadCount, time, 0, null, "plugins", -1, -1);
			MessageDispatcher.getInstance().dispatchPluginInfo(MessageDispatcher.typeFive, 
					pluginID, pluginName, icon, summary, time, unreadCount);
		}
	}

	/**
	 * Stores the news list of a public account and announces its first item.
	 */
	private void onPublicAccountNews(Context context, JSONObject notify) throws JSONException 
	{
		String msgID = CommonClass.getJsonString(notify, "msgid");
		String publicAccountID = CommonClass.getJsonString(notify, "fdid");
		int unreadCount = CommonClass.String2int(CommonClass.getJsonString(notify, "mailcount"));
		String publicAccountName = CommonClass.getJsonString(notify, "name");
		
		JSONArray newsList = CommonClass.getJSONArray(notify, "list");
		JSONObject news = null;
		if(newsList != null && newsList.length() > 0 && !newsList.isNull(0))
			news = newsList.getJSONObject(0);
		
		if(news != null)
		{
			// The time of the first news item becomes the row time, in milliseconds, for example
			// "60" becomes 60000.
			long time = CommonClass.String2int(CommonClass.getJsonString(news, "time")) * 1000l;
			String newsText = newsList.toString();
			
			int type = PublicAccountChatStorage.TYPE_VOICE;

			// As in onPluginNews, the full list is stored as a single message, and the first
			// item's title becomes the summary.
			PublicAccountChatStorage.getInstance(context).insertMessage(publicAccountID, 
					publicAccountName, publicAccountID, publicAccountName, type, -1, newsText, msgID, time);
			
			String summary = CommonClass.getJsonString(news, "title");
			String icon = Vellania.getPublicAccountIcon(publicAccountID, Vellania.GetPartnersID(context));
			MainListStore.getInstance(context).saveItem(context, publicAccountID, icon, publicAccountName, summary,
					unreadCount, time, 0, null, "public_account", -1, -1);
			MessageDispatcher.getInstance().dispatchPublicaccountInfo(MessageDispatcher.typeFour, 
					publicAccountID, publicAccountName, icon, summary, time, unreadCount);
		}
	}

	private void onPluginEnable(Context context, JSONObject notify) 
	{
		String pluginID = CommonClass.getJsonString(notify, "pid");
		int enabled = CommonClass.getJSONInt(notify, "ifuse");
		// An "ifuse" of 1 enables the plugin; any other value disables it.
		if(enabled == 1)
			PluginInfoManager.getInstance(context).enablePlugin(pluginID);
		else
			PluginInfoManager.getInstance(context).disablePlugin(pluginID);
		
	}

	private void onPushStatusChanged(Context context, JSONObject notify) 
	{
		if(notify != null)
		{
			String appkey = CommonClass.getJsonString(notify, "appkey");
			// The push setting is stored only when the notification is for this app's partners ID;
			// a null notify or a different appkey changes nothing.
			if(appkey != null && appkey.equals(Vellania.GetPartnersID(context)))
			{
				int pushMessage = CommonClass.getJSONInt(notify, "ifpush");
				ConfigStore.getInstance(context).setMessagePush(pushMessage);
			}
		}
	}

	private void onFriendsAgreeAddChanged(Context context, JSONObject notify) 
	{
		if(notify != null)
		{
			String friendUid = CommonClass.getJsonString(notify, "fdid");
			// The request row is marked with 2 only when "fdid" is present.
			if(friendUid != null)
				RequestDao.getInstance(context).markRequested(friendUid, 2);
					
		}
	}

	private void onProfileInfoChanged(Context context, JSONObject notify) 
	{
		if(notify != null)
		{
			String appID = Vellania.GetPartnersID(context);
			String uid = CommonClass.getJsonString(notify, "fdid");
			// The friend's cached profile is marked expired and the avatar at its derived URL is
			// evicted, so both are loaded again the next time they are shown.
			FriendDao.getInstance(context).markExpired(uid);
			
			if(avatarCache == null)
				avatarCache = new CacheManager(context);
			
			String avatar = Vellania.getFriendsAvatar(uid, appID);
			avatarCache.deleteEntry(avatar);
		}
	}

	/**
	 * Stores the recommended software list and adds its entry to the main list.
	 */
	private void onSoftwareRecommend(Context context, JSONObject notify) 
	{
		if(notify != null)
		{
			JSONArray list = CommonClass.getJSONArray(notify, "list");
			// The whole method does nothing for a null or empty "list", so the main-list entry
			// appears only when at least one item came.
			int length = list != null ? list.length() : 0;
			if(length > 0)
			{
				for(int i = 0; list != null && i < list.length(); i ++)
				{
					try
					{
						// A bad item only skips itself, because the try sits inside the loop.
						if(list.isNull(i))
							continue;
						JSONObject item = list.getJSONObject(i);
						String title =  CommonClass.getJsonString(item, "title");
						String appkey = CommonClass.getJsonString(item, "appkey");
						String pack = CommonClass.getJsonString(item, "pack");
						String url = CommonClass.getJsonString(item, "url");
						String des = CommonClass.getJsonString(item, "des");
						
						RecommendStore.getInstance(context).insertSoftware(title, appkey, pack, url, des);
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
				
				try
				{
					JSONObject extraInfo = new JSONObject();
					extraInfo.put("id", "softwarerecommend");
					// One fixed-id entry "softwarerecommend" with the bundled icon, count 0 and
					// the current time. By the argument order used elsewhere, the last two values
					// are weight 0 and top 1.
					MainListStore.getInstance(context).saveItem(context, 
							"softwarerecommend", 
							"res://homepage_system_recommended_icon",
							context.getString(RR.string.software_recommend_title), 
							null, 
							0, 
							CommonClass.getCurrentTime(), 
							0, 
							null, 
							extraInfo.toString(), 
							0, 
							1);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void onFriendRequest(Context context, JSONObject notify) throws JSONException 
	{
		if(notify != null)
		{
			String id = notify.isNull("id") ? null : notify.getString("id");
			String content = notify.isNull("content") ? null : notify.getString("content");
			// "time" is kept as received through String2long, with no seconds-to-milliseconds
			// scaling, unlike the branches that multiply by 1000.
			long time = CommonClass.String2long(CommonClass.getJsonString(notify, "time"));
			String title = notify.isNull("title") ? null : notify.getString("title");
			String image = notify.isNull("image") ? null : notify.getString("image");
			int weight = notify.isNull("weight") ? 0 : notify.getInt("weight");
			int top = notify.isNull("iftop") ? 0 : notify.getInt("iftop");
			int type = notify.isNull("type") ? 0 : notify.getInt("type");
			String subject = notify.isNull("subject") ? null : notify.getString("subject");
			String uid = notify.isNull("name") ? null : notify.getString("name");
			String friendnick = notify.isNull("rname") ? null : notify.getString("rname");
			String fdid = notify.isNull("fdid") ? null : notify.getString("fdid");
			
			FriendRecord saveRequest = new FriendRecord();
			saveRequest.name = uid;
			saveRequest.rname = friendnick;
			saveRequest.content = content;
			saveRequest.fdid = fdid;
			saveRequest.subject = subject;
			saveRequest.time = time;
			saveRequest.type = type;
			// Whether the request was saved decides both the main-list count (1 or 0) and whether
			// a friends-request event is dispatched.
			boolean saved = RequestDao.getInstance(context).saveRequest(saveRequest);
			
			// The main-list content is the "name" value followed directly by "content", and the
			// raw notification JSON is kept as the entry's extra data.
			MainListStore.getInstance(context).saveItem(context, id, image, title, uid + content, 
					saved ? 1 : 0, time, 0, title, notify.toString(), weight, top);
			
			if(saved)
				FriendDispatcher.getInstance().dispatchFriendsRequest(1);
		}
	}

	private void onMaybeKnowFriends(Context context, JSONObject notify) throws JSONException 
	{
		if(notify != null)
		{
			String content = notify.isNull("content") ? null : notify.getString("content");
			int type = notify.isNull("type") ? 0 : notify.getInt("type");
			String subject = notify.isNull("subject") ? null : notify.getString("subject");
			String uid = notify.isNull("name") ? null : notify.getString("name");
			String friendnick = notify.isNull("rname") ? null : notify.getString("rname");
			String fdid = notify.isNull("fdid") ? null : notify.getString("fdid");
			
			MaybeInterestRecord item = new MaybeInterestRecord();
			item.name = uid;
			item.rname = friendnick;
			item.content = content;
			item.fdid = fdid;
			item.subject = subject;
			// Maybe-interest records always get time 0 and a count of 1 and do not take "time" from
			// the notification.
			item.time = 0l;
			item.type = type;
			item.count = 1;
			
			// Observers are told only after the record is saved, so they see it when they reload.
			MaybeInterestManager.getInstance(context).saveInfo(item);
			MaybeInterestManager.getInstance(context).notifyObservers(context);
		}
	}

	private void onFriendsOnline(Context context, JSONObject notify) throws JSONException 
	{
		if(notify != null)
		{
			String id = notify.isNull("id") ? null : notify.getString("id");
			String content = notify.isNull("content") ? null : notify.getString("content");
			long time = CommonClass.String2long(CommonClass.getJsonString(notify, "time"));
			String title = notify.isNull("title") ? null : notify.getString("title");
			String image = notify.isNull("image") ? null : notify.getString("image");
			int weight = notify.isNull("weight") ? 0 : notify.getInt("weight");
			int top = notify.isNull("iftop") ? 0 : notify.getInt("iftop");
			int type = notify.isNull("type") ? 0 : notify.getInt("type");
			String subject = notify.isNull("subject") ? null : notify.getString("subject");
			String from = CommonClass.getJsonString(notify, "from");
			String uid = notify.isNull("name") ? null : notify.getString("name");
			String friendnick = notify.isNull("rname") ? null : notify.getString("rname");
			String fdid = notify.isNull("fdid") ? null : notify.getString("fdid");
			
			FriendMessageRecord item = new FriendMessageRecord();
			item.name = uid;
			item.rname = friendnick;
			item.content = content;
			item.fdid = fdid;
			item.subject = subject;
			item.time = time;
			item.type = type;
			item.userfrom = from;
			
			// Type 1 entries whose "from" equals this app's partners ID also mark the friend as
			// having the app installed and fire the new-friend-online callback. Failures there are
			// printed, and the record below is still saved.
			if(type == 1)
			{
				try
				{
					String partnersID = Vellania.GetPartnersID(context);
					JSONObject obj = Vellania.getCallbackUserInfo(fdid, uid, null, friendnick, Vellania.getFriendsAvatar(fdid, partnersID));
					String oldFrom = CommonClass.getJsonString(notify, "from");
					if(oldFrom != null && oldFrom.equals(partnersID))
					{
						FriendsListStorage.getInstance(context).markInstalled(fdid);
						EngineApiDispatcher.getInstance().dispatchNewFriendOnline(obj.toString());
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// As in onFriendRequest, the saved result sets the main-list count to 1 or 0.
			boolean saved = RecommendDao.getInstance(context).saveRecord(item);
			
			MainListStore.getInstance(context).saveItem(context, id, image, title, uid + content, 
					saved ? 1 : 0, time, 0, title, notify.toString(), weight, top);
		}
	}

	private void onInviteAccountCallback(Context context, JSONObject notify) 
	{
		try
		{
			String email = CommonClass.getJsonString(notify, "account");
			String label = CommonClass.getJsonString(notify, "labelid");
			int channel = CommonClass.getJSONInt(notify, "type");
			
			// The engine may supply an invite object for this account and channel. Without one,
			// the app ID falls back to the partners ID and the invite text stays empty.
			InviteObject invite = EngineApiDispatcher.getInstance().dispatchInviteEmailSending(email, channel);
			String inviteText = "";
			String appID = "";
			
			if(invite != null)
			{
				appID = invite.getAppId(context);
				inviteText = invite.getInviteText();
			}
			else
			{
				appID = Vellania.GetPartnersID(context);
			}
			
			// Only the invite text is URL-encoded; labelid and appid are appended as they are.
			StringBuffer params = new StringBuffer(String.valueOf(ServerConfig.inviteEmailFriendsUrl));
			params.append("&labelid=").append(label);
			params.append("&text=").append(CommonClass.URLEncoder(inviteText));
			params.append("&appid=").append(appID);
			// The request runs synchronously, since GetDataFromUrl returns the bytes. The reply is
			// only logged, and any failure is printed and swallowed.
			String responsestr = CommonClass.bytes2String(CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(params.toString(), context)));
			EngineLog.redLog("responsestr", responsestr);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void onBindAccountComplete(Context context, JSONObject notify) 
	{
	}

	private void onUserInfoChanged(Context context, JSONObject notify) 
	{
		String uid = CommonClass.getJsonString(notify, "fdid");
		String avatar = CommonClass.getJsonString(notify, "headurl");
		// A non-empty "headurl" marks the friend as having an avatar, while a missing or empty one
		// clears the flag. The cache entry for the derived URL is deleted either way.
		if(avatar != null && avatar.length() > 0)
		{
			FriendsListStorage.getInstance(context).setHaveAvatar(uid, true);
		}
		else
		{
			FriendsListStorage.getInstance(context).setHaveAvatar(uid, false);
		}
		String url = Vellania.getFriendsAvatar(uid, Vellania.GetPartnersID(context));

		CacheDatabase.getInstance(context).deleteByUrl(url);
		FriendDao.getInstance(context).markExpired(uid);

		SearchEventDispatcher.getInstance().dispatchItemClicked(uid);
		
		EngineApiDispatcher.getInstance().dispatchFriendAvatarChanged(uid);
		
		// The main-list image is changed only when a MainListStore already exists. The row is
		// found through the chat session id for the uid.
		MainListStore mainlist = MainListStore.peekInstance(); 
		if (null!= mainlist ) {
			long id = ChattingSessionStorage.getInstance(context).findSessionId(uid, null, null);
			mainlist.setImageUrlByMainListId(context, String.valueOf(id), url);
		}
		
	}

	private void onSelfInfoChanged(Context context, JSONObject notify) 
	{
		String phone = CommonClass.getJsonString(notify, "name");
		JSONObject headurl = CommonClass.getJSONObject(notify, "head");
		AccountInfoStorage accountStg = AccountInfoStorage.getInstance(context);
		// Name and avatar list are saved before getAccountJson is read, so both notifications
		// carry the updated profile.
		accountStg.updateName(phone);
		accountStg.saveAvatarList(headurl);

		String changedProfileAccount = AccountManager2.getAccountJson(context);
		VellaniaApiDoNotify.FD_AccountUserInfoDidChanged(changedProfileAccount);
		EngineApiDispatcher.getInstance().dispatchSelfProfileInfoChanged(changedProfileAccount);
	}

	private void onBlacklistChanged(Context context, JSONObject notify) 
	{
		String fdid = CommonClass.getJsonString(notify, "fdid");
		String name = CommonClass.getJsonString(notify, "name");
		int isBlack = CommonClass.getJSONInt(notify, "ifblack");
		int ifHead = CommonClass.getJSONInt(notify, "ifhead");
		// An "ifblack" of 1 adds the user to the local blacklist table and any other value removes
		// it. The raw value is then copied to the profile and friend-list stores.
		if(isBlack == 1)
		{
			FriendDbHelper.getInstance(context).saveFriend(fdid, name, ifHead);
		}
		else
		{
			FriendDbHelper.getInstance(context).removeFriend(fdid);
		}
		FriendDao.getInstance(context).setBlack(fdid, isBlack);
		FriendsListStorage.getInstance(context).setBlack(fdid, isBlack);
	}

	private void onDelContact(Context context, JSONObject notify) throws JSONException 
	{
		// The contact channel is deleted by "labelid", which may be null.
		String labelId = notify.isNull("labelid") ? null : notify.getString("labelid");
		ContactChannelStore.getInstance(context).deleteByChannelId(labelId);
	}

	private void onAddContact(Context context, JSONObject notify) throws JSONException 
	{
		String labelId = notify.isNull("labelid") ? null : notify.getString("labelid");
		String label = notify.isNull("label") ? null : notify.getString("label");
		int type = notify.isNull("type") ? 0 : CommonClass.String2int(notify.getString("type"));
		int icon = notify.isNull("ifdelete") ? 0 : CommonClass.String2int(notify.getString("ifdelete"));
		// A channel is saved only when "labelid" is present. "type" and "ifdelete" are read as
		// strings and converted with String2int, with 0 used when they are JSON-null.
		if(labelId != null)
			ContactChannelStore.getInstance(context).saveChannel(labelId, label, 1, type, icon, "activity");
	}
	
	private void notifyAllMessage(Context context, JSONObject notify) throws JSONException 
	{
		// The unread count for the main-list row named by "name" is set, with 0 when "count" is
		// missing. notifySelfMessage does the same.
		int count = notify.isNull("count") ? 0 : notify.getInt("count");
		String id = notify.isNull("name") ? null : notify.getString("name");
		MainListStore.getInstance(context).setCountByName(context, id, count);
	}

	private void notifySelfMessage(Context context, JSONObject notify) throws JSONException 
	{
		int count = notify.isNull("count") ? 0 : notify.getInt("count");
		String id = notify.isNull("name") ? null : notify.getString("name");
		MainListStore.getInstance(context).setCountByName(context, id, count);
	}

	private void loadBlacklist(Context context) 
	{
		try
		{
			FriendDbHelper database = FriendDbHelper.getInstance(context);
			
			// The blacklist is fetched from the server on the calling thread, and the reply must
			// have "flag" equal to "success".
			byte[] data = CommonClass.GetDataFromUrl(CommonClass.GetReplaceUrl(ServerConfig.blackListUrl, context));
			JSONObject result = new JSONObject(CommonClass.bytes2String(data));
			if(result != null && result.getString("flag").equals("success"))
			{
				JSONObject json_data = CommonClass.getJSONObject(result, "data");
				if(json_data != null)
				{
					JSONArray json_list = CommonClass.getJSONArray(json_data, "list");
					// The local table is cleared only when a list actually came back, so a reply
					// without data.list keeps the existing blacklist.
					if(json_list != null)
					{
						database.clearAll();
						
						for(int i = 0; i < json_list.length(); i ++)
						{
							JSONObject item = json_list.getJSONObject(i);
							String fdid = CommonClass.getJsonString(item, "fdid");
							String name = CommonClass.getJsonString(item, "name");
							int ifhead = CommonClass.getJSONInt(item, "ifhead");
							
							database.saveFriend(fdid, name, ifhead);
						}
						
						database.endTransaction();
						database.beginTransaction();
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles one poll reply and tells the caller what to do next. It returns 0 when the bytes do
	 * not parse or "flag" is not "success", 2 when data.renotify is 1, and 1 otherwise, including
	 * a reply with no "data".
	 */
	public int processResponse(Context context, byte[] data)
	{
		JSONObject result;
		try
		{
			result = new JSONObject(CommonClass.bytes2String(data));
			if(result == null || !result.getString("flag").equals("success"))
				return 0;
		}
		catch(Exception e)
		{
			// Only a parse failure stops the connection listeners here; a well-formed reply with a
			// non-success flag returns 0 without notifying them.
			ConnectionListenerRegistry.getInstance().notifyStopped();
			e.printStackTrace();
			return 0;
		}
		try
		{
				JSONObject json_data = result.isNull("data") ? null : result.getJSONObject("data");
				if(json_data != null)
				{
					// A missing "countid" is stored as "0". buildNotifyUrl later sends whatever
					// was stored.
					String countId = json_data.isNull("countid") ? "0" : json_data.getString("countid");
					int reNotify = CommonClass.getJSONInt(json_data, "renotify");
					JSONArray json_list = json_data.isNull("list") ? null : json_data.getJSONArray("list");
					
					int count = (json_list != null) ? json_list.length() : 0;
					// Batches of more than 10 entries pause the connection listeners before
					// dispatching. For example, 11 entries pause them, while 10 do not.
					if(count > 10)
						ConnectionListenerRegistry.getInstance().notifyPaused();
					// Entries are dispatched in list order. An exception from one entry ends the
					// loop and jumps to the catch below, so the countid is not saved and
					// pendingUpdateCount is not flushed for that batch.
					for(int i = 0; i < count; i ++)
					{
						if(json_list.isNull(i))
							continue;
						JSONObject notify = json_list.getJSONObject(i);
						dispatchNotify(context, notify);
					}
					// The engine hears about new messages once per non-empty batch, after all
					// entries are dispatched.
					if(count > 0)
						EngineApiDispatcher.getInstance().dispatchNewVellaniaMessage(context);
					EngineLog.blackLog("Update Notify CountID", countId);
					// The new countid is saved only after dispatching, so the next poll URL
					// reflects this batch.
					ConfigStore.getInstance(context).setNotifyCountId(countId);
					
					// The accumulated external count is reported once, then reset so the next
					// batch starts from 0.
					if(pendingUpdateCount > 0)
					{
						EngineApiDispatcher.getInstance().dispatchExternalMessageCountChanged(pendingUpdateCount);
						pendingUpdateCount = 0;
					}
					// A renotify of 1 returns 2 and leaves the listeners running; any other value
					// stops them and returns 1.
					if(reNotify == 1)
						return 2;
					else
					{
						ConnectionListenerRegistry.getInstance().notifyStopped();
						return 1;
					}
					
				}
				// Reached when the reply has no "data" object. The reply counts as handled, but
				// nothing is dispatched or saved.
				return 1;
		}
		catch(Exception e)
		{
			ConnectionListenerRegistry.getInstance().notifyStopped();
			e.printStackTrace();
		}
		// a valid response still counts as handled when dispatching fails
		return 1;
	}
	
	/**
	 * Builds the URL used to poll for notifications.
	 * @param context
	 * @param count   sent as the reinstall flag
	 */
	public String buildNotifyUrl(Context context, boolean count)
	{
		// The countid written by the last successful processResponse is read back, so each poll
		// continues from the previous batch.
		String countid = ConfigStore.getInstance(context).getNotifyCountId();
		boolean isAppBackground = CommonClass.isBackground(context);
		
		EngineLog.blackLog("Notify CountID", countid);
		StringBuffer buffer = new StringBuffer(String.valueOf(ServerConfig.notifyUrl));
		buffer.append("&reinstall=").append(count ? 1 : 0);
		buffer.append("&countid=").append(countid);
		
		String url = CommonClass.GetReplaceUrl(buffer.toString(), context);
		// The background flag is appended after GetReplaceUrl, so it is not part of the string
		// passed to that replacement.
		return url + "&background=" + (isAppBackground ? 1 : 0);
	}
	
	/**
	 * Stops the avatar cache's cleaning and drops it. A later eviction in the edit-friend or
	 * profile handlers creates a fresh cache.
	 */
	public void clearAvatarCache()
	{
		if(avatarCache != null)
		{
			avatarCache.stopCleaning();
			avatarCache = null;
		}
	}
	
	/**
	 * Saves or updates one message-box row in the main list from the notification fields. Rows
	 * with id "friends_share" or "aboutme" also fire their share events with the computed count.
	 */
	public void onMsgBox(Context context, JSONObject notify) throws JSONException 
	{
		String id = null;
		String image = null;
		String title = null;
		String content = null;
		long time = 0l;
		String fdid = null;
		int mailcount = 0;
		int weight = 0;
		int istop = 0;
		
		if(notify != null)
		{
			id = notify.isNull("id") ? null : notify.getString("id");
			fdid = notify.isNull("fdid") ? null : notify.getString("fdid");
			String count = notify.isNull("mailcount") ? null : notify.getString("mailcount");
			content = notify.isNull("content") ? null : notify.getString("content");
			time = CommonClass.String2long(CommonClass.getJsonString(notify, "time"));
			title = notify.isNull("title") ? null : notify.getString("title");
			image = notify.isNull("image") ? null : notify.getString("image");
			weight = notify.isNull("weight") ? 0 : notify.getInt("weight");
			istop = notify.isNull("iftop") ? 0 : notify.getInt("iftop");
			
			// A "mailcount" starting with "new" maps to MESSAGECOUNT_NEW, and anything else is
			// parsed as a number. For example, "5" gives 5, while a missing or empty value leaves
			// 0.
			if(count != null && count.length() > 0)
			{
				if(count.startsWith("new"))
					mailcount = VellaniaNotifyConfig.MESSAGECOUNT_NEW;
				else
					mailcount = CommonClass.String2int(count);
			}
			// Any id starting with "bindweibo" gets count 0 whatever "mailcount" said.
			if(id != null && id.startsWith("bindweibo"))
			{
				mailcount = 0;
			}
			
			// The title is passed twice and the raw notification JSON is kept as the row's extra
			// data, matching the other message-row saves.
			MainListStore.getInstance(context).saveItem(context, id, image, title, content, 
					mailcount, time, 0, title, notify.toString(), weight, istop);
			
			// These share events receive the same count stored in the row, including 0 for a
			// missing "mailcount".
			if(id != null)
			{
				if(id.equals("friends_share"))
					FriendDispatcher.getInstance().dispatchFriendsShareComing(fdid, mailcount);
				else if(id.equals("aboutme"))
					FriendDispatcher.getInstance().dispatchFriendsShareAboutMeComing(fdid, mailcount);
			}
			
		}
	
	}
	
	

	/**
	 * Each non-null entry of "list" is stored as a friend through addFriend. A missing list does
	 * nothing, and a non-object entry throws to the caller.
	 */
	private void importUsers(Context context, JSONObject notify) throws JSONException 
	{
		JSONArray list = notify.isNull("list") ? null : notify.getJSONArray("list");
		if(list != null)
		{
			for(int i = 0; i < list.length(); i ++)
			{
				if(list.isNull(i))
					continue;
				JSONObject item = list.getJSONObject(i);
				VellaniaDataParser.addFriend(context, item);
			}
		}
	}
	
}
