/*
 * Fetches login data and the friend list from the server and writes the results into local stores.
 * The login path posts an account body. applyLoginResponse then copies the "data" object into
 * AccountInfo and ConfigStore and hands the optional pullnotifys, configs, importlist,
 * publicplugin and publicacct sections to their own methods. The friend list path streams the
 * reply while reporting progress through LoadStateManager, decompresses it when its content type
 * matches ServerConfig.mimeOctetStream, and rebuilds FriendsListStorage in one batch.
 * updateFriendInfo and addFriend upsert single friends keyed by fdid.
 */
package com.vellania.core;

import android.content.Context;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.account.AccountManager2;
import com.vellania.chatmodel.SessionMessageManager;
import com.vellania.engine.ConfigStore;
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineLog;
import com.vellania.engine.ServerConfig;
import com.vellania.forum.event.FriendDispatcher;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.LoadStateManager;
import com.vellania.friendsmodel.maybeinterest.MaybeInterestManager;
import com.vellania.friendsmodel.profile.FriendDao;
import com.vellania.importmodel.ImportRecordManager;
import com.vellania.notify.NotifyDispatcher;
import com.vellania.pushmodel.ServerAddressStore;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaDataParser {
	/**
	 * Does nothing when the post body is null or the server returns null bytes. A reply that is
	 * not JSON throws JSONException, and the int from applyLoginResponse is discarded.
	 */
	public static void fetchAndParseData(Context context) throws JSONException{
		String str_url = CommonClass.GetReplaceUrl(ServerConfig.loginInfoUrl, context);
		byte[] data = AccountManager2.buildPostBody(context);
		
		String type = AccountManager2.getPostContentType();
		if(data != null){
			byte[] b;
			try {
				b = CommonClass.GetDataFromUrlByPostData(str_url, data, type);
			} catch (Exception e) {
				// failures reach the caller unchanged
				throw sneakyThrow(e);
			}
			//----接收完成----
			if(b != null){
				String str = CommonClass.bytes2String(b);
				JSONObject json = new JSONObject(str);
				applyLoginResponse(context, json);
			}
		}
	}
	
	/**
	 * Returns an auto-login flag: quicklogin's ifquicklogin when present and nonzero, otherwise
	 * the account's ifbindaccount, and 0 when "data" is missing. For example, ifquicklogin 0 with
	 * ifbindaccount 1 returns 1.
	 */
	public static int applyLoginResponse(final Context context, JSONObject json) throws JSONException {
        int autoLogin = 0;
        JSONObject data = CommonClass.getJSONObject(json, "data");
        if(null != data) {
            AccountInfo accountInfo = new AccountInfo();
            JSONObject quicklogin = CommonClass.getJSONObject(data, "quicklogin");
            if(null != quicklogin) {
                    // The quicklogin object is stored whole, as its JSON text.
                    accountInfo.quickLoginInfo = quicklogin.toString();
                    autoLogin = CommonClass.getJSONInt(quicklogin, "ifquicklogin");
            }
            int addfriendsetting        = CommonClass.getJSONInt(data, "addfriendsetting");
            int ifPush                  = CommonClass.getJSONInt(data, "ifpush");
            final String notifyCountId  = CommonClass.getJsonString(data, "countid");
            ConfigStore.getInstance(context)
                    .setNotifyCountId(notifyCountId);

            ConfigStore.getInstance(context)
                    .setBeAddNeedVerify(addfriendsetting == 1);
            ConfigStore.getInstance(context)
                    .setMessagePush(ifPush);


            accountInfo.fdid            = CommonClass.getJsonString(data, "fdid");
            accountInfo.labelId         = CommonClass.getJsonString(data, "labelid");
            accountInfo.property        = CommonClass.getJSONInt(data, "property");

            accountInfo.name            = CommonClass.getJsonString(data, "name");
            accountInfo.sex             = CommonClass.getJSONInt(data, "sex");
            
            accountInfo.password		= CommonClass.getJsonString(data, "password");
            
            accountInfo.sessionId       = CommonClass.getJsonString(data, "sessionid");
            accountInfo.signature       = CommonClass.getJsonString(data, "signature");
            accountInfo.ifBindAccount   = CommonClass.getJSONInt(data, "ifbindaccount");
            accountInfo.countryCode     = CommonClass.getJsonString(data, "ccode");
            accountInfo.nAccount        = CommonClass.getJsonString(data, "naccount");
            // head is read here but saved only after the account, as the avatar list.
            JSONObject head             = CommonClass.getJSONObject(data, "head");
            accountInfo.passKey         = CommonClass.getJsonString(data, "passkey");
            accountInfo.accountType     = CommonClass.getJSONInt(data, "accttype");

            // This reads ifBindAccount, so it must stay after the line that sets it.
            if (autoLogin == 0) {
                autoLogin = accountInfo.ifBindAccount;
            }
            AccountInfoStorage.getInstance(context).saveAccount(accountInfo);
            AccountInfoStorage.getInstance(context).saveAvatarList(head);
            //保存手机默认的设置
            ConfigStore.getInstance(context)
                    .setMessageVibration(1);
            ConfigStore.getInstance(context)
                    .setMessageRemind(1);

            //parse pullnotifys
            if(!data.isNull("pullnotifys")){
            	// getJSONArray throws if the value is not an array. That JSONException leaves
            	// applyLoginResponse before the later sections run.
            	handlePullNotifications(context, data.getJSONArray("pullnotifys"));
            }
            //parse configs
            if(!data.isNull("configs")){
            	applyServerConfig(context, data.getJSONObject("configs"));
            }
            //parse importlist
            if(!data.isNull("importlist")){
            	importContacts(context, CommonClass.getJSONArray(data, "importlist"));
            }
            //parse public plugin
            if(!data.isNull("publicplugin")){
            	handlePublicPlugins(context, CommonClass.getJSONArray(data, "publicplugin"));
            }
            //parse public account
            if(!data.isNull("publicacct")){
            	handlePublicAccounts(context, CommonClass.getJSONArray(data, "publicacct"));
            }
            
        }
        return autoLogin;
    }
    
    /**
     * Null entries are skipped. A non-object entry makes getJSONObject throw, ending the loop and
     * propagating.
     */
    private static void handlePullNotifications(Context context, JSONArray pullnotifys) throws JSONException{
    	if(pullnotifys != null){
    		int len = pullnotifys.length();
    		for(int i=0; i<len; i++){
    			if(!pullnotifys.isNull(i)){
    				JSONObject pullnotify = pullnotifys.getJSONObject(i);
    				NotifyDispatcher.getInstance().onMsgBox(context, pullnotify);
    			}
    		}//end for
    	}//end if
    }
	
    /**
     * 保存各个服务器的地址，
     * */
	public static void applyServerConfig(Context context, JSONObject configs) {
    	// Five host and port pairs each go to their own ServerAddressStore slot, saved as read
    	// without validation.
    	String bFileIP = CommonClass.getJsonString(configs, "fileserverip");
    	int bFilePort = CommonClass.getJSONInt(configs, "fileserverport");
    	ServerAddressStore.getInstance(context).saveAddress(ServerAddressStore.typeBackup, bFileIP, bFilePort);
    	
    	String apnsIP = CommonClass.getJsonString(configs, "apnsserverip");
    	int apnsPort = CommonClass.getJSONInt(configs, "apnsserverport");
    	ServerAddressStore.getInstance(context).saveAddress(ServerAddressStore.typeSecond, apnsIP, apnsPort);
    	
    	String imIP = CommonClass.getJsonString(configs, "imserverip");
    	int imPort = CommonClass.getJSONInt(configs, "imserverport");
    	ServerAddressStore.getInstance(context).saveAddress(ServerAddressStore.typeMain, imIP, imPort);

        String appFileIP = CommonClass.getJsonString(configs, "appfileserverip");
        int appFilePort = CommonClass.getJSONInt(configs, "appfileserverport");
        ServerAddressStore.getInstance(context).saveAddress(ServerAddressStore.typeExtra2, appFileIP, appFilePort);

        String appImIP = CommonClass.getJsonString(configs, "appimserverip");
        int appImPort = CommonClass.getJSONInt(configs, "appimserverport");
        ServerAddressStore.getInstance(context).saveAddress(ServerAddressStore.typeExtra1, appImIP, appImPort);

        // The two backup lists are stored as JSON text with port 0, in the typeThird and
        // typeExtra3 slots, and only when present.
        JSONArray backupapnsserver = CommonClass.getJSONArray(configs, "backupserver");
        JSONArray appserverbackup  = CommonClass.getJSONArray(configs, "appserverbackup");

        if(backupapnsserver!=null){
        	ServerAddressStore.getInstance(context)
            					.saveAddress(ServerAddressStore.typeThird, backupapnsserver.toString(), 0);
        }
        if(appserverbackup!=null){
        	ServerAddressStore.getInstance(context)
		                    	.saveAddress(ServerAddressStore.typeExtra3, appserverbackup.toString(), 0);
        }
    }
	
	public static void handlePublicAccounts(Context context, JSONArray items) {

		// items must be non-null, since length() is read first. Null entries are skipped and a
		// malformed entry is only printed, so the remaining entries are still dispatched.
		int length = items.length();

		if(length > 0){
			for(int i=0; items != null && i< length; i++){
				try {
					if (!items.isNull(i)) {
						JSONObject item = items.getJSONObject(i);
						NotifyDispatcher.onPublicAccountMessage(context, item);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}// end try catch
			}// end for
		}// end if
	}
	
	public static void handlePublicPlugins(Context context, JSONArray items) {

		// Same per-entry handling as handlePublicAccounts, dispatching plugin news instead.
		int length = items.length();

		if(length > 0){
			for(int i=0; items != null && i< length; i++){
				try {
					if (!items.isNull(i)) {
						JSONObject item = items.getJSONObject(i);
						NotifyDispatcher.onPluginNews(context, item);

					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}// end try catch
			}// end for
		}// end if
	}
	

	/**
	 * 获取好友列表并解析；
	 * */
	public static boolean fetchFriendList(Context context){
		// Returns true only when the reply's flag is "success" and the list was stored; any other
		// flag reports finish and returns false. Exceptions, including a reply that is not JSON,
		// are rethrown unwrapped.
		boolean resultSuccess = false;

		LoadStateManager.getInstance().notifyStart();
		InputStream is = null;
		// The buffer grows from 1024 bytes as chunks of up to 512 bytes arrive.
		ByteArrayBuffer baf = new ByteArrayBuffer(1024);
		byte[] buffer = new byte[512];
		int length = 0;
		float allLength = 0;
		float progress = 0;

		byte[] b = null;
		try {
			//触发显示进度条
			LoadStateManager.getInstance().notifyProgress(10);

			URL url = new URL(CommonClass.GetReplaceUrl(ServerConfig.simpleFriendListUrl,context));
			HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();


			httpConnection.connect();
			is = httpConnection.getInputStream();

			// getContentLength gives -1 when the length is unknown; reading still continues to end
			// of stream.
			allLength = (float) httpConnection.getContentLength(); // 通过url输入流获取长度
			if (allLength <= 0) {
				EngineLog.redLog("获取文件大小:", String.valueOf(allLength));
			}
			if (null == is) {
				throw new RuntimeException("stream is null");
			}
			// The content type is captured before reading and later decides whether to decompress.
			String encoding = httpConnection.getContentType();
			float downlengthTemp = 0;
			while (true) {
				length = is.read(buffer);
				if (length == -1)
					break;
				baf.append(buffer, 0, length);
				downlengthTemp += length;
				// With 4000 total and 1000 read, progress is 25. Only values strictly between 10
				// and 90 are reported, leaving the fixed 10, 95 and 100 steps to the surrounding
				// code. A length of -1 makes progress negative and 0 makes it Infinity, so neither
				// sends an update.
				progress = downlengthTemp / allLength * 100;
				if (progress > 10 && progress < 90) {
					LoadStateManager.getInstance().notifyProgress((int) progress);
				}
			}
			is.close();
			b = baf.toByteArray();
			baf.clear();
			// Only an exact match with mimeOctetStream is decompressed, so a type string with
			// parameters appended would not match.
			if (encoding != null && encoding.equals(ServerConfig.mimeOctetStream)) {
				b = CommonClass.decompress(b);
			}
			String str = CommonClass.bytes2String(b);
			JSONObject json = new JSONObject(str);
			if (json != null) {
                if (json.getString("flag").equals("success")) {// 好友列表下载成功
                	LoadStateManager.getInstance().notifyProgress(95);
                    // The count is the array's length, including null slots, and is passed on as
                    // the init-finished count.
                    int count = parseFriendList(context, CommonClass.getJSONObject(json, "data"));
                    resultSuccess = true;
                    LoadStateManager.getInstance().notifyProgress(100);
                    LoadStateManager.getInstance().notifyError(null);
                    EngineApiDispatcher.getInstance().dispatchFriendsInitFinish(count);
                }else{
                    LoadStateManager.getInstance().notifyFinish();
                }
			}
			// The welcome flag is marked after any parsed reply, success or not, but not when an
			// exception is thrown.
			ConfigStore.getInstance(context).markWelcomeShown();
		} catch (Throwable e) {
			// failures reach the caller unchanged
			throw sneakyThrow(e);
		}
		return resultSuccess;

	}


	public static void importContacts(Context context, JSONArray importlist) {

		// Existing import records are cleared only when the list has at least one entry; a null or
		// empty list leaves them. A failure mid-list is logged and stops the loop, keeping the
		// records saved so far.
		if(importlist != null){
			int length = importlist.length();
			if(length > 0){
				try{
					ImportRecordManager importRecordManager = ImportRecordManager.getInstance(context);
					importRecordManager.clearImports();
					for(int i=0; importlist != null && i<length; i++){
						if(!importlist.isNull(i)){
							JSONObject pullnotify = importlist.getJSONObject(i);
							String type = CommonClass.getJsonString(pullnotify, "type");
							String name = CommonClass.getJsonString(pullnotify, "name");
							// Each record takes the entry's id, type and name, with null and 1 as
							// the last two arguments.
							importRecordManager.saveImport(CommonClass.getJSONInt(pullnotify, "id"), type, name, null, 1);
						}
					}
				}catch(Exception e){
					//失败
                    EngineLog.redLog("VellaniaParseHttpDataLogic",e.toString());
				}
			}//end if
		}
	}

	/**
	 * 更新已有好友的信息，不存在时插入；
	 * */
	public static void updateFriendInfo(Context context, JSONObject friend) {
		// The same keys are read in addFriend and saveFriendRecord, so a new field must be added
		// in all three.
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.fdid = CommonClass.getJsonString(friend, "fdid");
		friendInfo.name = CommonClass.getJsonString(friend, "name");
		friendInfo.pinyinName = CommonClass.getJsonString(friend, "pinyinname");
		friendInfo.weight = CommonClass.getJSONInt(friend, "weight");
		friendInfo.signature = CommonClass.getJsonString(friend, "signature");
		friendInfo.ifHead = CommonClass.getJSONInt(friend, "ifhead");

		friendInfo.cname = CommonClass.getJsonString(friend, "cname");
		friendInfo.pinyinCname = CommonClass.getJsonString(friend, "pinyincname");

		friendInfo.rname = CommonClass.getJsonString(friend, "rname");
		friendInfo.pinyinRname = CommonClass.getJsonString(friend, "pinyinrname");

		friendInfo.ifInstall = CommonClass.getJSONInt(friend, "ifinstall");
		friendInfo.ifBlack = CommonClass.getJSONInt(friend, "ifblack");

		// -1 means no row has this fdid. An existing row is updated and its profile marked
		// expired; otherwise a new row is inserted. Here an empty or null fdid is not rejected.
		long id = FriendsListStorage.getInstance(context).findIdByFdid(friendInfo.fdid);
		if (id != -1L) {
			EngineLog.redLog("VellaniaParseHttpDataLogic", "update friend info===========" + friendInfo.name);
			FriendsListStorage.getInstance(context).update(id, friendInfo);
			FriendDao.getInstance(context).markExpired(friendInfo.fdid);
		} else {
			FriendsListStorage.getInstance(context).insert(friendInfo);
		}
	}

	/**
	 * 添加新好友，已存在时更新；
	 * */
	public static void addFriend(Context context, JSONObject friend) {
		FriendInfo friendInfo = new FriendInfo();
		friendInfo.fdid = CommonClass.getJsonString(friend, "fdid");
		friendInfo.name = CommonClass.getJsonString(friend, "name");
		friendInfo.pinyinName = CommonClass.getJsonString(friend, "pinyinname");
		friendInfo.weight = CommonClass.getJSONInt(friend, "weight");
		friendInfo.signature = CommonClass.getJsonString(friend, "signature");
		friendInfo.ifHead = CommonClass.getJSONInt(friend, "ifhead");

		friendInfo.cname = CommonClass.getJsonString(friend, "cname");
		friendInfo.pinyinCname = CommonClass.getJsonString(friend, "pinyincname");

		friendInfo.rname = CommonClass.getJsonString(friend, "rname");
		friendInfo.pinyinRname = CommonClass.getJsonString(friend, "pinyinrname");

		friendInfo.ifInstall = CommonClass.getJSONInt(friend, "ifinstall");
		friendInfo.ifBlack = CommonClass.getJSONInt(friend, "ifblack");
		// isNewFriend is set only on this path, not by updateFriendInfo or saveFriendRecord.
		friendInfo.isNewFriend = 1;

		// Entries without an fdid are ignored entirely.
		if (null != friendInfo && null != friendInfo.fdid && friendInfo.fdid.length() != 0) {
			// Sessions for this user are deleted before the upsert, for new and existing friends
			// alike.
			SessionMessageManager.getInstance(context).deleteSessionsByUser(friendInfo.fdid);
			long id = FriendsListStorage.getInstance(context).findIdByFdid(friendInfo.fdid);
			if (id == -1L) {
				FriendsListStorage.getInstance(context).insert(friendInfo);
				// The new-friend event fires only on insert, with a count of 1.
				FriendDispatcher.getInstance().dispatchNewFriendsComing(1);
			} else {
				FriendsListStorage.getInstance(context).update(id, friendInfo);
				FriendDao.getInstance(context).markExpired(friendInfo.fdid);
			}
			// Once added as a friend, the fdid is removed from the maybe-interest list.
			MaybeInterestManager.getInstance(context).deleteByFdid(friendInfo.fdid);
		}
	}

	private static void saveFriendRecord(Context context, JSONObject friend) {
		// Inserts without looking up an existing row; its only caller clears the table first.
		// Entries without an fdid are skipped.
		FriendInfo friendInfo = new FriendInfo();
		
		friendInfo.fdid = CommonClass.getJsonString(friend, "fdid");  
		friendInfo.name = CommonClass.getJsonString(friend, "name");
		friendInfo.pinyinName = CommonClass.getJsonString(friend, "pinyinname");
		friendInfo.weight = CommonClass.getJSONInt(friend, "weight");
		friendInfo.signature = CommonClass.getJsonString(friend, "signature");
		friendInfo.ifHead = CommonClass.getJSONInt(friend, "ifhead");
	
		friendInfo.cname = CommonClass.getJsonString(friend, "cname");
		friendInfo.pinyinCname = CommonClass.getJsonString(friend, "pinyincname");
	
		friendInfo.rname = CommonClass.getJsonString(friend, "rname");
		friendInfo.pinyinRname = CommonClass.getJsonString(friend, "pinyinrname");
		
		friendInfo.ifInstall = CommonClass.getJSONInt(friend, "ifinstall");
		friendInfo.ifBlack = CommonClass.getJSONInt(friend, "ifblack");

        if(null != friendInfo) {
                if(null != friendInfo.fdid && friendInfo.fdid.length()!=0) {
                    FriendsListStorage.getInstance(context).insert(friendInfo);
                }
        }
	}


    /**
     * A missing or null "list" leaves the stored friends untouched and returns 0; data itself must
     * be non-null. For example, a list of 3 with one null slot stores 2 rows and returns 3.
     */
    public static int parseFriendList(final Context context, JSONObject data) throws JSONException{
    	
        JSONArray friends = null;
        if (data.isNull("list"))
        	friends = null;
        else
        	friends = data.getJSONArray("list");

        // 清空好友列表
        if (null != friends && friends.length()>0) {
        	// The table is cleared before the batch begins, outside it.
        	FriendsListStorage.getInstance(context).clearAll();
        }
        long begin = CommonClass.getCurrentTime();

        // endBatch runs only if every entry was stored, while commitBatch runs in all cases. A
        // non-object entry stops the loop, but the exception is printed rather than raised.
        FriendsListStorage.getInstance(context).beginBatch();
        int size = 0;
    	try{
    		if(null != friends){
                size = friends.length();
            }
    		for(int i=0;i<size;i++){
    			if(!friends.isNull(i)){
    				saveFriendRecord(context,friends.getJSONObject(i));
        		}
    		}
    		FriendsListStorage.getInstance(context).endBatch();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
        FriendsListStorage.getInstance(context).commitBatch();
        long end = CommonClass.getCurrentTime();
        EngineLog.greenLog("VellaniaParseHttpDataLogic", "parse friendlist use time:" + (end-begin) + "ms");
        return size;
    }

    /**
     * 不声明地抛出任意异常；
     * */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original Throwable is thrown unwrapped
        // and callers need not declare it. The RuntimeException return type only lets callers
        // write throw sneakyThrow(e).
        throw (T) thrown;
    }
    
}
