/*
 * Wires the app to the engine: launchVellaniaEngine initializes it and registers notification
 * callbacks, register attaches the shared listener, and closeengine shuts it down. Engine events
 * become Android Messages posted to handlers that screens have stored in static fields, calls into
 * QWUtil, or login and logout calls on VellaniaEngineObserverImpl. Friend and profile events also
 * clear the on-disk and in-memory avatar caches, update the local name table, or post friend
 * changes to the server. Screens must store their handlers before the events that use them arrive,
 * and replace or clear them when they leave.
 */
package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.VellaniaEngineApiInterface;
import com.vellania.engine.InviteObject;
import com.vellania.engine.api.VellaniaApi;
import com.vellania.engine.api.VellaniaApiNotify;
import com.vellania.engine.api.VellaniaApiShowGameProfile;
import com.vellania.questionwar.R;
import com.vellania.questionwar.activity.PersonalInformation;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static hub between this app and the engine: it holds the handlers that engine callbacks post to
 * and the listener registered with VellaniaEngine. Every field is static, so whichever screen sets
 * a handler last receives the messages.
 */
public class EngineConfig {
	final public static int CURRENTID = 2;
	final public static int ID_vellania = 1;
	final public static int ID_mm = 2;
	final public static int ID_gu = 3;
	final public static int ID_mumayi = 4;
	final public static int ID_qianchi = 8;
	final public static int ID_liantong = 10;
	
	final public static int SOURCE_MM = 61;
	final public static int SOURCE_LIANTONG = 62;
	final public static int SOURCE_NORMAL = 2;
	final public static int SOURCE_NORMAL_GU = 3;
	final public static int SOURCE_MUMAYI = 7;
	final public static int SOURCE_QIANCHI = 35;
	
	
	final public static int INVITEFRIRND_NORMAL = 0;
	final public static int INVITEFRIRND_SENDOREMAIL = 1;
	
	/**
	 * Message.what codes posted from this class; HANDLER_ENGINEINITFINISH is reused for init
	 * finish, login and logout alike, so the code alone does not tell those events apart.
	 */
	final public static int HANDLER_ONINVITEHAVESEND = 200;
	final public static int HANDLER_ENGINEINITFINISH = 201;
	final public static int HANDLER_NEEDLOGIN = 203;
	final public static int HANDLE_INITERROR = 204;
	final public static int HANDLE_LOGINCANCEL = 205;
	final public static int HANDLE_InviteCancel = 206;
	final public static int HANDLE_LOGOUT = 207;
	final public static int HANDLE_DIALOG_LOADINGFIRST = 208;
	final public static int HANDLE_MessageCountChanged = 209;
	final public static int HANDLER_SHOWFRIENDOUTIP = 210;
	final public static int HANDLER_BATTLEFIELDIM = 211;
	final public static int HANDLER_IMPORTFRIENDS = 212;
	final public static int HANDLER_ENGINEPUSH = 202;
	
	
	final public static int ACTION_LAUNCHFRIENDOU = 100001;
	final public static int ACTION_CHATTING_SEND_TEXT_IMAGE = 100002;
	final public static int ACTION_CHATTING_SEND_TEXT = 100003;
	final public static int ACTION_CHATTING_SEND_IMAGE = 100004;
	final public static int ACTION_SHOWCIRCLELIST = 100005;
	final public static int ACTION_ADDMOREFRIENDS = 100006;
	final public static int ACTION_SHOWCHATTINGHISTORY = 100007;
	final public static int ACTION_SHOWFRIENDSSHARE = 100008;
	final public static int ACTION_SENDSHARE = 100009;
	final public static int ACTION_CHATTING = 100010;
	final public static int ACTION_SELECT_FRIENDS = 100011;
	final public static int ACTION_INVITE_FRIENDS = 100012;
	
	
	/**
	 * Becomes the app id of each InviteObject built by getInviteObject, including the one returned
	 * to the engine from OnInviteSending.
	 */
	public static String APPKEY = "YOUR_APP_KEY";
	
	public static Handler mCallBack = null;
	
	public static Handler mCallBackMessage = null;
	
	public static Handler mCallBackHomePage = null;
	
	public static Handler mCallBackMenuPage = null;
	
	/**
	 * Message codes queued by addTask and replayed in insertion order to mCallBack by
	 * OnInviteCancel; duplicates are kept, and only removeTask empties the list.
	 */
	public static ArrayList<Integer> mTask = new ArrayList<Integer>();	
	
	public static VellaniaEngineApiInterface vellaniaEngineApiInterface = null;
	
	/**
	 * The key and handler are stored as a pair, and clearBattleFieldImCallBack resets both to null
	 * together.
	 */
	public static void setBattleFieldImCallBack(String userKey ,Handler aHandler) {
		BattleFieldTargetImUserKey = userKey;
		BattleFieldTargetImHandler = aHandler;
	}
	
	public static void clearBattleFieldImCallBack() {
		BattleFieldTargetImUserKey = null;
		BattleFieldTargetImHandler = null;
	}
	
	public static String BattleFieldTargetImUserKey = null;
	
	public static Handler BattleFieldTargetImHandler = null;
	
	public static void setCallBack(Handler aHandler) {
		mCallBack = aHandler;
	}
	
	/**
	 * Falls back to the home page handler when no screen handler is set, so the result is null
	 * only when both are unset.
	 */
	public static Handler getCallBack() {
		return mCallBack == null ? mCallBackHomePage : mCallBack;
	}
	
	public static void setHomePageCallBack(Handler aHandler) {
		mCallBackHomePage = aHandler;
	}
	
	public static Handler getHomePageCallBack() {
		return mCallBackHomePage;
	}
	
	public static void removeHomePageCallBack() {
		mCallBackHomePage = null;
	}
	
	public static void setMenuPageCallBack(Handler aHandler) {
		mCallBackMenuPage = aHandler;
	}
	
	public static Handler getMenuPageCallBack() {
		return mCallBackMenuPage;
	}
	
	public static void removeMenuPageCallBack() {
		mCallBackMenuPage = null;
	}
	
	public static void setInterfaceCallBack(VellaniaEngineApiInterface aVellaniaEngineApiInterface) {
		vellaniaEngineApiInterface = aVellaniaEngineApiInterface;
	}
	
	public static void removeInterfaceCallBack() {
		vellaniaEngineApiInterface = null;
	}
	
	public static void removeCallBack() {
		mCallBack = null;
	}
	
	public static void register(Context aContext) {
		// The listener registered is always mVellaniaEngineApiInterface, never the one stored by
		// setInterfaceCallBack. The context argument is not used.
		VellaniaEngine.register(mVellaniaEngineApiInterface);
	}
	
	public static void unregister() {
		VellaniaEngine.unregister(mVellaniaEngineApiInterface);
	}
	
	public static void start(Context aContext) {
		Vellania.StartVellaniaEngine(aContext);
	}
	
    public static void launchVellaniaEngine(Context aContext) {
    	VellaniaApi.setEngineFullScreen(true);
    	VellaniaEngine.setSoftwareIcon(aContext, R.drawable.question_war_icon);
    	
    	// The notify object passed here routes init finish, login and logout to the menu page
    	// through QWUtil and to the registered observers.
    	VellaniaApi.FD_InitEngine(aContext, null, new VellaniaApiNotify() {

			@Override
			public void vellaNiaWindowDidAppearNotification() {
				Log.d("VellaniaEngineApiInterface", "vellaNiaWindowDidAppearNotification");
			}

			@Override
			public void vellaNiaWindowDidDisappearNotification() {
				Log.d("VellaniaEngineApiInterface", "vellaNiaWindowDidDisappearNotification");
			}

			@Override
			public void FD_DidFinishInitNotification(String aUserkey) {
				Log.d("VellaniaEngineApiInterface", "FD_DidFinishInitNotification");
				
				// In this path the menu page is told first and the observers second; obj carries
				// the user key.
				Message aMessage = Message.obtain();
				aMessage.obj = aUserkey;
				aMessage.what = HANDLER_ENGINEINITFINISH;
				QWUtil.notifyMenuPage(aMessage);
				VellaniaEngineObserverImpl.getInstance().EngineLogin();
			}

			@Override
			public void FD_AccountUserInfoDidChanged(String aJson) {
				Log.d("VellaniaEngineApiInterface", "FD_AccountUserInfoDidChanged");
			}

			@Override
			public void FD_DidLogOutNotification(String aUserkey) {
				Log.d("VellaniaEngineApiInterface", "FD_DidLogOutNotification");
				// Observers hear of the logout before the menu page. mIsLoginTiZhan is set before
				// posting because the message uses the same what code as login, so a receiver has
				// to rely on other state such as that flag.
				VellaniaEngineObserverImpl.getInstance().EngineLogout();
				Message aMessage = Message.obtain();
				aMessage.obj = aUserkey;
				aMessage.what = HANDLER_ENGINEINITFINISH;
				QWUtil.mIsLoginTiZhan = true;
				QWUtil.notifyMenuPage(aMessage);
				
			}

			@Override
			public void FD_DidLoginNotification(String aUserkey) {
				Log.d("VellaniaEngineApiInterface", "FD_DidLoginNotification");
				// Login reaches the observers before the menu page message is posted, the reverse
				// of the init-finish order above.
				VellaniaEngineObserverImpl.getInstance().EngineLogin();
				Message aMessage = Message.obtain();
				aMessage.obj = aUserkey;
				aMessage.what = HANDLER_ENGINEINITFINISH;
				QWUtil.notifyMenuPage(aMessage);
			}

			@Override
			public void OnPaySuccess(boolean aStatus, String aOrderId,
					String aPaychannel) {
				
			}
    		
    	});
    	
    	VellaniaApi.registerShowUserProfileNotify(new VellaniaApiShowGameProfile() {

			@Override
			public void FD_DidSelectedUserGameInfoNotification(
					String aUserkey, String aUsername, JSONObject aGameInfo, JSONArray aBookmarkList) {
				Message message = Message.obtain();
				// Only the selected user's key is forwarded, in obj under code 3003; the name,
				// game info and bookmark list are not passed on.
				message.what = 3003;
				message.obj = aUserkey;
				QWUtil.handlerSendMessages(message);
			}
    		
    	});
	}
    
    public static void closeengine(Context aContext) {
		// The engine service is stopped before the engine itself is closed.
		Vellania.StopEngineService(aContext);
    	VellaniaEngine.CloseVellaniaEngine(aContext);
	}

	/**
	 * OnInviteHaveSend posts to InvitationHandler, which is replaced each time ShowInvitationView
	 * or ShowNearbyView opens a view.
	 */
	public static Handler InvitationHandler = null;
	public static Handler PersonalInformation = null;
	public static Handler PropShop = null;

	
	//好友界面
    public static void ShowInvitationView(Context aContext, Handler aHandler) {
    	VellaniaEngine.ShowInvitationView(aContext, getInviteObject(INVITEFRIRND_NORMAL));
    	InvitationHandler = aHandler;
    }
    
    //附近的人界面
    public static void ShowNearbyView(Context aContext, Handler aHandler) {
    	// Opens the same invitation view, with the same kind of invite object, as
    	// ShowInvitationView; only the stored handler may differ.
    	VellaniaEngine.ShowInvitationView(aContext, getInviteObject(INVITEFRIRND_NORMAL));
    	InvitationHandler = aHandler;
    }
    
    public static int time_count_down = 0;
    public static int MessageCountChanged = 0;
    
    public static void startGame() {
    }

    /**
     * Each call returns a new InviteObject whose app id is APPKEY.
     */
    public static InviteObject getInviteObject(int what) {
    	InviteObject aInviteObject = new InviteObject();
    	aInviteObject.setAppId(APPKEY);
    	return aInviteObject;
    }
    
    /**
     * OnInviteMessage is the value OnInviteHaveSend places in arg1.
     */
    public static int OnInviteQQ = 0;
    public static int OnInviteMSN = 1;
    public static int OnInviteGmail = 2;
    public static int OnInviteMessage = 3;
    
    /**
     * Engine listener passed to VellaniaEngine.register. Most callbacks only log. The rest post to
     * handlers or to QWUtil.
     */
    public static VellaniaEngineApiInterface mVellaniaEngineApiInterface = new VellaniaEngineApiInterface() {
    	
        @Override
        public void OnNewFriendOnline(String aUserkeys) {
        	Log.d("VellaniaEngineApiInterface", "OnNewFriendOnline");
        }

        @Override
        public void OnNewVellaniaMessage(int aCount) {
        	Log.d("VellaniaEngineApiInterface", "OnNewVellaniaMessage");
        	// The count is not passed on; QWUtil is only signalled with code 3002.
        	QWUtil.handlerSendMessages(3002);
        }

        @Override
        public void OnNewUserDynamic(int aCount) {
        	Log.d("VellaniaEngineApiInterface", "OnNewUserDynamic");
        }

		@Override
		public void OnExternalSoftwareMessageCountChanged(int aCount) {
               Log.d("VellaniaEngineApiInterface", "OnExternalSoftwareMessageCountChanged");
               // The flag is set before code 3004 is sent so that the handler of that message can
               // already read it.
               QWUtil.mBattleNShow = true;
               QWUtil.handlerSendMessages(3004);
		}

		@Override
		public void OnInitError(int aStatus, String aMessage) {
        	Log.d("VellaniaEngineApiInterface", "OnInitError");
		}

		@Override
		public void OnInitFinish(int aStatus) {
        	Log.d("VellaniaEngineApiInterface", "OnInitFinish");
		}

		@Override
		public void OnInitStart(int aStatus) {
        	Log.d("VellaniaEngineApiInterface", "OnInitStart");
        	// setMenuPageCallBack must have stored a handler before the engine starts init,
        	// because this handler is used directly with no null check.
        	mCallBackMenuPage.sendEmptyMessage(HANDLE_DIALOG_LOADINGFIRST);
		}

		@Override
		public void OnAccountChanged() {
			Log.d("VellaniaEngineApiInterface", "OnAccountChanged");
			
		}

		@Override
		public void OnAccountLogout() {
        	Log.d("VellaniaEngineApiInterface", "OnAccountLogout");
        	// Only the observers are told here; unlike FD_DidLogOutNotification, no menu page
        	// message is posted.
        	VellaniaEngineObserverImpl.getInstance().EngineLogout();
		}

		@Override
		public void OnEngineInitStart() {
        	Log.d("VellaniaEngineApiInterface", "OnEngineInitStart");
		}

		@Override
		public void OnEngineLoginCancel() {
        	Log.d("VellaniaEngineApiInterface", "OnEngineLoginCancel");
		}

		@Override
		public void OnEngineNeedLogin() {
        	Log.d("VellaniaEngineApiInterface", "OnEngineNeedLogin");
		}

		@Override
		public void OnRemindUploadContact() {
			Log.d("VellaniaEngineApiInterface", "OnRemindUploadContact");
			
		}

		@Override
		public void OnEngineInitFinish(String aJson) {
        	Log.d("VellaniaEngineApiInterface", "OnEngineInitFinish");
		}

		@Override
		public void OnPush(String aJson) {
        	Log.d("VellaniaEngineApiInterface", "OnPush");
        	// The push payload is not read; the push only prompts QWUtil.toPoll.
        	QWUtil.toPoll();
		}

		@Override
		public void OnVellaniaViewShow() {
        	Log.d("VellaniaEngineApiInterface", "OnVellaniaViewShow");
		}

		@Override
		public void OnSubAccountSelected(String aAccountKey,
				String aSubAccountKey) {
        	Log.d("VellaniaEngineApiInterface", "OnSubAccountSelected");
		}

		@Override
		public void OnEngineRegisterSuccess() {
			Log.d("VellaniaEngineApiInterface", "OnEngineRegisterSuccess");
		}

		@Override
		public void OnEngineRegisterCancel() {
			Log.d("VellaniaEngineApiInterface", "OnEngineRegisterCancel");
		}

		@Override
		public void OnEngineLoginSuccess() {
			Log.d("VellaniaEngineApiInterface", "OnEngineLoginSuccess");
		}

		@Override
		public void OnFriendAdd(String aUserkey) {
			Log.d("VellaniaEngineApiInterface", "OnFriendAdd");
            // Builds {"userkey": key, "type": 1}, with the key first passed through
            // getUserKeyFromJsonObject, for the friends endpoint.
            JSONObject aJSONObject = new JSONObject();
            try {
				aJSONObject.put("userkey", QWUtil.getUserKeyFromJsonObject(aUserkey));
				aJSONObject.put("type", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}

  		   	// The request goes to the current user's friends URL and its reply is routed to
  		   	// QWUtil.handler as code 406. If a put throws, the trace is printed and the object is
  		   	// still posted with whatever fields were added before the failure.
  		   	String aURL = QWUtil.getURL("friends", QWUtil.mUserKey).toString();

  		   	QWUtil.post(QWUtil.mContext, QWUtil.handler, 406, aURL, "data", aJSONObject.toString(), false);
		}

		@Override
		public void OnFriendAvatarChanged(String aUserkey) {
			Log.d("VellaniaEngineApiInterface", "OnFriendAvatarChanged");
			StringBuffer aStringBuffer = new StringBuffer();
		       // The cached avatar path is external storage, then tizhandaodi, then the user key;
		       // for example, key u42 with storage at /sdcard gives /sdcard/tizhandaodi/u42.
		       aStringBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator).append("tizhandaodi").append(File.separator).append(aUserkey);
		       File file = new File(aStringBuffer.toString());
		       if(file.exists())
		       {
		    	   file.delete();
		       }
		       // Removing the URL entry and the memory cache entry along with the file leaves no
		       // cached copy of the old avatar.
		       QWUtil.mAllUserImageUrl.remove(aUserkey);
		       AsyncImageLoader.imageCache.remove(aUserkey);
		}

		@Override
		public void OnFriendDelete(String aUserkey) {
			Log.d("VellaniaEngineApiInterface", "OnFriendDelete");
            //被删除时
            JSONObject aJSONObject = new JSONObject();
            try {
				// Unlike OnFriendAdd, the user key is sent as received, not passed through
				// getUserKeyFromJsonObject, and type is 2.
				aJSONObject.put("userkey", aUserkey);
				aJSONObject.put("type", 2);
			} catch (JSONException e) {
				e.printStackTrace();
			}

  		   	String aURL = QWUtil.getURL("friends", QWUtil.mUserKey).toString();

  		   	QWUtil.post(QWUtil.mContext, QWUtil.handler, 406, aURL, "data", aJSONObject.toString(), false);
		}

		@Override
		public void OnFriendInfoChanged(String aJson) {
			Log.d("VellaniaEngineApiInterface", "OnFriendInfoChanged");
			try {
				// getString throws JSONException when userkey or compositename is missing, so in
				// that case no cache or name is touched.
				JSONObject aJSONObject = new JSONObject(aJson);
				String userkey = aJSONObject.getString("userkey");
				String name = aJSONObject.getString("compositename");
		        StringBuffer aStringBuffer = new StringBuffer();
			       aStringBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator).append("tizhandaodi").append(File.separator).append(userkey);
			       File file = new File(aStringBuffer.toString());
			       if(file.exists())
			       {
			    	   file.delete();
			       }
			       QWUtil.mAllUserImageUrl.remove(userkey);
			       AsyncImageLoader.imageCache.remove(userkey);
				   
			       // The new name is written both to the in-memory name map and to the matching
			       // row of the local "name" table.
			       QWUtil.mAllUserName.put(userkey, name);
		 		   SqliteDB db = SqliteDB.getInstance(QWUtil.mContext);
		 		   ContentValues values = new ContentValues();
		 		   values.put("name", name);
		 		   db.update("name", values, "userkey = ? ", new String[] {userkey});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			       
		}

		@Override
		public void OnFriendsInitFinish(int aCount) {
			Log.d("VellaniaEngineApiInterface", "OnFriendsInitFinish");
		}

		@Override
		public InviteObject OnInviteEmailSending(String aEmail, int aCount) {
			Log.d("VellaniaEngineApiInterface", "OnInviteEmailSending");
			return null;
		}

		@Override
		public void OnInviteCancel() {
			Log.d("VellaniaEngineApiInterface", "OnInviteCancel");
            // Each code gets its own Message from obtain because a Message can be queued only
            // once. When mCallBack is null, the codes are skipped, and the list stays filled so
            // that a later cancel sends them again.
            for (int i = 0; i < mTask.size(); i++) {
            	Message aMessage = Message.obtain();
                aMessage.what = mTask.get(i);
                if(mCallBack !=null){
                	mCallBack.sendMessage(aMessage);
                }
			}			
		}

		@Override
		public void OnInviteFriendsResponse(JSONArray aArray) {
			Log.d("VellaniaEngineApiInterface", "OnInviteFriendsResponse");

            // The engine's array is passed in obj as HANDLER_IMPORTFRIENDS; when no screen handler
            // is set, the message is dropped.
            Message aMessage = Message.obtain();
            aMessage.obj = aArray;
            aMessage.what = HANDLER_IMPORTFRIENDS;
            if(mCallBack !=null){
            	mCallBack.sendMessage(aMessage);
            }
			
		}

		@Override
		public void OnInviteHaveSend(String inviteInfo) {
			Log.d("VellaniaEngineApiInterface", "OnInviteHaveSend");

            Message aMessage = Message.obtain();
            aMessage.obj = inviteInfo;
            aMessage.arg1 = OnInviteMessage;
            aMessage.what = HANDLER_ONINVITEHAVESEND;
                     
            // Needs ShowInvitationView or ShowNearbyView to have stored a handler first, because
            // InvitationHandler is used without a null check.
            InvitationHandler.sendMessage(aMessage);			
		}

		@Override
		public InviteObject OnInviteSending() {
			Log.d("VellaniaEngineApiInterface", "OnInviteSending");
			// The engine receives a fresh invite object carrying APPKEY each time it asks.
			return getInviteObject(INVITEFRIRND_SENDOREMAIL);
		}

		@Override
		public void OnNewAboutMeInfo(int aCount) {
			Log.d("VellaniaEngineApiInterface", "OnNewAboutMeInfo");
		}

		@Override
		public void OnNewChattingInfo(String aData) {
			Log.d("VellaniaEngineApiInterface", "OnNewChattingInfo");
		}

		@Override
		public void OnNewCircleInfo(int aCount) {
			Log.d("VellaniaEngineApiInterface", "OnNewCircleInfo");
		}

		@Override
		public void OnNearbyUserSelected(String aUserkey) {
			Log.d("VellaniaEngineApiInterface", "OnNearbyUserSelected");
			// The engine passes a value that getUserKeyFromJsonObject turns into a plain user key,
			// which goes to the profile screen as the "userkey" extra.
			String otheruserkey = QWUtil.getUserKeyFromJsonObject(aUserkey);
	    	Intent intent = new Intent();
	    	// PersonalInformation.class names the imported activity, not the static Handler field
	    	// of the same name, because a class literal accepts only a type.
	    	intent.setClass(QWUtil.mContext, PersonalInformation.class);
	    	intent.putExtra("userkey", otheruserkey);
	    	QWUtil.mContext.startActivity(intent);	    	
		}

		@Override
		public void OnSelfProfileInfoChanged(String aJson) {
			Log.d("VellaniaEngineApiInterface", "OnSelfProfileInfoChanged");
			try {
				JSONObject aJSONObject = new JSONObject(aJson);
				String userkey = aJSONObject.getString("userkey");
				String name = aJSONObject.getString("name");
				// The user's own name is stored in QWUtil.mUserName, which getSendWord reads when
				// building invite text.
				QWUtil.mUserName = name;
		        StringBuffer aStringBuffer = new StringBuffer();
			       aStringBuffer.append(Environment.getExternalStorageDirectory()).append(File.separator).append("tizhandaodi").append(File.separator).append(userkey);
			       File file = new File(aStringBuffer.toString());
			       if(file.exists())
			       {
			    	   file.delete();
			       }
			       QWUtil.mAllUserImageUrl.remove(userkey);
			       AsyncImageLoader.imageCache.remove(userkey);
			       
			       QWUtil.mAllUserName.put(userkey, name);
		 		   SqliteDB db = SqliteDB.getInstance(QWUtil.mContext);
		 		   ContentValues values = new ContentValues();
		 		   values.put("name", name);
		 		   db.update("name", values, "userkey = ? ", new String[] {userkey});
		 		   
		 		   // Code 3001 is sent only after the name map and table are updated, and never
		 		   // when parsing fails.
		 		   QWUtil.handlerSendMessages(3001);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public String OnWeiboBinded() {
			Log.d("VellaniaEngineApiInterface", "OnWeiboBinded");
			return null;
		}

		@Override
		public boolean OnNewVersion(int aCode, String aName, String aUrl) {
			Log.d("VellaniaEngineApiInterface", "OnNewVersion");
			return false;
		}

		@Override
		public void notifyClearCommentaryInfo() {
			Log.d("VellaniaEngineApiInterface", "notifyClearCommentaryInfo");
		}

		@Override
		public void notifyNewCommentaryInfo(int aCount) {
			Log.d("VellaniaEngineApiInterface", "notifyNewCommentaryInfo");
		}
	};
	
    public static String getSendWord(String aTitle) {
    	// Keeps at most the first six characters of the user's name, then appends a fixed
    	// challenge phrase, the title and a closing line. For example, "Alexander" becomes
    	// "Alexan" followed by the phrase and the title.
    	final String ___INVITE = QWUtil.mUserName;
    	String __INVITE = " ";
    	if(___INVITE.length()>6){
    		__INVITE = ___INVITE.substring(0, 6);
    	}else{
    		__INVITE = ___INVITE;
    	}
    	
        StringBuilder aBuilder = new StringBuilder();
        aBuilder.append(__INVITE).append("挑战你：").append(aTitle).append(" 上《题战到底》打败他！");
        
        return aBuilder.toString();
    }
    
	/**
	 * Duplicates are allowed, so adding the same code twice makes OnInviteCancel send it twice.
	 */
	public static void addTask(int aTask) {
		mTask.add(aTask);
	}
	
	/**
	 * Clears all queued codes, so later cancels send nothing until addTask is called again.
	 */
	public static void removeTask() {
		mTask.clear();
	}
}
