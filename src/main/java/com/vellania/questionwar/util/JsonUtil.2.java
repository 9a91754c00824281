package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.vellania.questionwar.socket.NewHttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	private Context mContext = null;
	
	/**
	 * 处理用户请求自己信息的返回结果
	 */
	public void poll_Userinfo(Context aContext, JSONObject object){
		mContext = aContext;
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		try {
			// A missing id defaults to "0"; other absent fields are stored as null.
			String id = object.isNull("id") ? "0" : object.getString("id");
			String userkey = object.isNull("userkey") ? null : object.getString("userkey");
			String username = object.isNull("username") ? null : object.getString("username");
			String msonry = object.isNull("msonry") ? null : object.getString("msonry");
			String win = object.isNull("win") ? null : object.getString("win");
			String lose = object.isNull("lose") ? null : object.getString("lose");
			String title = object.isNull("title") ? null : object.getString("title");
			String grade = object.isNull("grade") ? null : object.getString("grade");
			String integration = object.isNull("integration") ? null : object.getString("integration");
			String weekmaxscore = object.isNull("weekmaxscore") ? null : object.getString("weekmaxscore");
			String myrank = object.isNull("myrank") ? null : object.getString("myrank");
			String state = object.isNull("state") ? null : object.getString("state");
			
			QWUtil.mUserMsonry = msonry;
			QWUtil.mUserName = username;
			QWUtil.mUserIntegration = integration;
			QWUtil.mUserTitle = title;
			QWUtil.mUserState = state;
			
			mEditor.putString("user_id", id);
			mEditor.putString("user_msonry", msonry);
			mEditor.putString("user_win", win);
			mEditor.putString("user_lose", lose);
			mEditor.putString("user_title", title);
			mEditor.putString("user_grade", grade);
			mEditor.putString("user_integration", integration);
			mEditor.putString("user_weekmaxscore", weekmaxscore);
			mEditor.putString("user_myrank", myrank);
			mEditor.putString("user_state", state);
			mEditor.commit();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 处理收到广播信息 
	 * 拉取新消息
	 */
	public void poll_Message(Context aContext, String aTemp){
		QWUtil.mMessageNew = true;
		// Type "1" flags messages, "2" prizes and "3" tasks; any other value sets only
		// mMessageNew. A null aTemp throws.
		if(aTemp.equals("1")){
			QWUtil.mMessageMsg = true;
		}else if(aTemp.equals("2")){
			QWUtil.mMessagePrize = true;
		}else if(aTemp.equals("3")){
			QWUtil.mMessageTask = true;
		}
		
		String requestStr = QWUtil.getURL("message", QWUtil.mUserKey).toString();
		// 网络方式固定为 socket
		if ("socket".equals("http")) {
			new NetThread(mContext, 1063,
					requestStr.toString(), null).start();
		} else if ("socket".equals("socket")) {
			// mContext may still be null here if no other method ran first, since this method
			// never assigns it.
			NewHttp.getInstance(aContext).SendMessage(mContext, 1063, requestStr, null);
		}				
	}
	
	
	/**
	 * 拉取新的任务
	 */
	public void poll_Task(Context aContext, JSONArray object){
		mContext = aContext;
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		try {
			for(int t = 0; t < object.length(); t++){
				// Null entries in the task array are skipped.
				if(object.isNull(t))
					continue;
				JSONObject jsonc = object.getJSONObject(t);
				String tid = jsonc.isNull("tid") ? null : jsonc.getString("tid");
				String n = jsonc.isNull("n") ? null : jsonc.getString("n");
				
				ContentValues values2 = new ContentValues();
				values2.put("id", tid);
				values2.put("num", n);
				// Update first and insert only when no row matched, so a task id appears once.
				if (mSqliteDB.update("tasklist", values2,"id = ? ", new String[]{tid}) == 0)
				{
					mSqliteDB.insert("tasklist", null, values2);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断是否展示活动
	 */
	public void poll_Activity(Context aContext, JSONObject object){
		mContext = aContext;
		
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		int state = 0;
		try {
			state = object.isNull("state") ? 0 : object.getInt("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Any nonzero state, or a missing state only when parsing fails later, decides visibility;
		// a missing or unparseable state counts as 0 and hides the activity.
		if(state == 0){
			mEditor.putBoolean("isActivity", false);
			QWUtil.mActivityShow = false;
		}else{
			mEditor.putBoolean("isActivity", true);
			QWUtil.mActivityShow = true;
		}
			mEditor.commit();

		Message msg = Message.obtain();
		msg.what = 2009;
		QWUtil.handlerSendMessages(msg);
	
	}


	/**
	 * 方法说明：处理与服务器帐号登录后返回的消息 返回值：boolean类型， <br/>
	 * 返回true表示是第一次登录如果返回false表示不是第一次登录
	 */
	public boolean EngineLoginBack(Context aContext, Message msg,Handler aHandler) {
		boolean CacheLocalTopic = false;
		mContext = aContext;
		JSONObject aJSONObject = null;
		String userInformation = msg.obj.toString();
		try {
			aJSONObject = new JSONObject(userInformation);
			QWUtil.mUserKey = aJSONObject.isNull("userkey") ? "" : aJSONObject
					.getString("userkey");
			SharedPreferences aSharedPreferences = mContext.getSharedPreferences("isfirst",
					0);
			SharedPreferences.Editor aEditor = aSharedPreferences.edit();
			// This reads "userkey", which is written below, so the comparison is against the
			// previous login's key.
			String olduserkey = aSharedPreferences.getString("userkey", "");
			String oldusername = aSharedPreferences.getString("user_name", "");
			// 切换账户时清空上一账户的数据
			if (!olduserkey.equals(QWUtil.mUserKey)) {
				CacheLocalTopic = true;
				QWUtil.clearAll(mContext);
			} else if (oldusername.equals("")) {
				CacheLocalTopic = true;
			}
			QWUtil.mUserKey = aJSONObject.isNull("userkey") ? "" : aJSONObject
					.getString("userkey");
			QWUtil.mUserName = aJSONObject.isNull("name") ? ""
					: aJSONObject.getString("name");
			QWUtil.mUserImageUrl = aJSONObject.isNull("headimageurl") ? "" : aJSONObject.getString("headimageurl");
			QWUtil.mUserPassKey = aJSONObject.isNull("passkey") ? "" : aJSONObject.getString("passkey");
			QWUtil.mAllUserName.put(QWUtil.mUserKey, QWUtil.mUserName);
			
			// An empty passkey marks a visitor login; the userkey then serves as both passkey and
			// visitor key.
			if("".equals(QWUtil.mUserPassKey)){
				//无密码的情况下 设置其密码为userkey
				QWUtil.mUserPassKey = QWUtil.mUserKey;
				QWUtil.mVisitorUserKey = QWUtil.mUserKey;
				QWUtil.mIsVisitor = true;
				QWUtil.setLogin(mContext, false);
			}else{
				QWUtil.mIsVisitor = false;//有passkey的登陆是正常登陆，不是游客状态
				QWUtil.setLogin(mContext, true);
			}
			

			aEditor.putString("name", QWUtil.mUserName);
			aEditor.putString("userkey", QWUtil.mUserKey);
			aEditor.putString("visitoruserkey", QWUtil.mVisitorUserKey);
			aEditor.putString("passkey", QWUtil.mUserPassKey);
			aEditor.putString("headimageurl", QWUtil.mUserImageUrl);
			aEditor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Returns true when local topics should be recached; on a JSON error it returns whatever
		// was set before the failure.
		return CacheLocalTopic;
	}

	// 去服务器登录
	public void LoginQWServer(Context aContext,Handler aHandler) {
		// Spaces are removed from the name because it is appended unencoded to the login URL.
		String urlname = QWUtil.mUserName.replace(" ", "");
		String urllogin = QWUtil.getURL("login", QWUtil.mUserKey)
				.append("&name=").append(urlname)
				.append("&guestkey=").append(QWUtil.mVisitorUserKey)
				.toString();
		// The transport is fixed to socket, so only the NewHttp branch ever runs.
		if ("socket".equals("http")) {
			new NetThread(aContext, 1001, urllogin,
					aHandler).start();
		} else if ("socket".equals("socket")) {
			NewHttp.getInstance(aContext).SendMessage(aContext, 1001, urllogin, aHandler);
		}
	}

	/**
	 * 处理登录获取用户信息
	 */
	public void LoginForTiZhan(Context aContext, int aSendId,Handler aHandler, String content) throws Exception {
		// Unlike the other handlers, required fields here use getString/getInt, so any missing one
		// throws to the caller before anything is saved.
		JSONObject jsonObject = new JSONObject(content);
		JSONObject object = jsonObject.getJSONObject("userinfo");
		String myid = object.getString("id");
		String mymsonry = object.getString("msonry");
		String mywin = object.getString("win");
		String mylose = object.getString("lose");
		String integration = object.getString("integration");
		String myrank = object.getString("myrank");
		int myturnnum = object.getInt("myturn_num");
		String title = object.isNull("title") ? null : object.getString("title");
		String grade = object.isNull("grade") ?  null : object.getString("grade");
		JSONObject props = object.isNull("props") ?  null : object.getJSONObject("props");
		// Each prop count defaults to "0" when props or its key is absent.
		String change = props == null || props.isNull("change") ? "0" : props.getString("change");
		String remove = props == null || props.isNull("remove") ? "0" : props.getString("remove");
		String percent = props == null || props.isNull("percent") ? "0" : props.getString("percent");
		String pass = props == null || props.isNull("pass") ? "0" : props.getString("pass");
		String back = props == null || props.isNull("back") ? "0" : props.getString("back");
		String rebirth = props == null || props.isNull("rebirth") ? "0" : props.getString("rebirth");
		String lottery = props == null || props.isNull("lottery") ? "0" : props.getString("lottery");
		
		// mContext is not assigned from aContext here, so it must already be set by an earlier
		// call.
		if(mSharedPreferences==null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		if(mEditor==null){
			mEditor = mSharedPreferences.edit();
		}
		mEditor.putString("user_change", change);
		mEditor.putString("user_remove", remove);
		mEditor.putString("user_percent", percent);
		mEditor.putString("user_pass", pass);
		mEditor.putString("user_back", back);
		mEditor.putString("user_rebirth", rebirth);
		mEditor.putString("user_lottery", lottery);
		mEditor.putString("user_msonry", mymsonry);
		
		mEditor.putString("user_name", QWUtil.mUserName);
		mEditor.putString("user_userkey", QWUtil.mUserKey);
		mEditor.putString("user_passkey", QWUtil.mUserPassKey);
		
		mEditor.putString("user_id", myid);
		mEditor.putString("user_title", title);
		mEditor.putString("user_grade", grade);
		mEditor.putString("user_integration", integration);
		mEditor.putString("user_myrank", myrank);
		mEditor.putInt("user_myturnnum", myturnnum);
		mEditor.commit();
		
		
		QWUtil.mUserMsonry = mymsonry;
		QWUtil.mUserID = myid;
		QWUtil.mUserTitle = title;
		QWUtil.mUserGrade = grade;
		QWUtil.mUserMsonry = mymsonry;
		QWUtil.mUserIntegration = integration;
		QWUtil.mUserMyrank = myrank;
		QWUtil.mUserMyturnNum = myturnnum;
		QWUtil.mUserWin = mywin;
		QWUtil.mUserLose = mylose;
		//存放道具 赋值给全局变量
		QWUtil.mUserChange = change;
		QWUtil.mUserRemove = remove;
		QWUtil.mUserPercent = percent;
		QWUtil.mUserPass = pass;
		QWUtil.mUserBack = back;
		// The rebirth count is saved to preferences but not copied to a global.
		QWUtil.mUserLottery = lottery;
		
		QWUtil.mIsLoginTiZhan = true;

		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}	

	/**
	 * 与服务器同步配置
	 */
	public void Config(Context aContext, int aSendId, Handler aHandler,String content) throws Exception {
			JSONObject aJSONObject = new JSONObject(content);
			// 新版本号
			String version = aJSONObject.isNull("newest_version") ? "" : aJSONObject.getString("newest_version");
			// 新版本是否强制更新
			String version_update = aJSONObject.isNull("newest_version_forced_update") ? "": aJSONObject.getString("newest_version_forced_update");
			String activity_url = aJSONObject.isNull("activity_url") ? "" : aJSONObject.getString("activity_url");
			// These five fields are read with getString and no null check, so a missing key throws
			// and aborts the whole sync.
			String new_topic_msonry = aJSONObject.getString("new_topic_msonry");
			String skip_topic_msonry = aJSONObject.getString("skip_topic_msonry");
			String percent_topic_msonry =  aJSONObject.getString("percent_topic_msonry");
			String change_user_msonry = aJSONObject.getString("change_user_msonry");
			String trouble_shoot_msonry = aJSONObject.getString("trouble_shoot_msonry");
			String service_downloadurl = aJSONObject.isNull("service_downloadurl") ? null : aJSONObject.getString("service_downloadurl");
			String service_intro = aJSONObject.isNull("service_intro") ? null : aJSONObject.getString("service_intro");
			String update_intro = aJSONObject.isNull("update_intro") ? null : aJSONObject.getString("update_intro");
			String lottery_help = aJSONObject.isNull("lottery_help") ? null : aJSONObject.getString("lottery_help");
			
			 String client_cache_rank = aJSONObject.isNull("client_cache_rank") ? "" : aJSONObject.getString("client_cache_rank");
			 QWUtil.mClientCacheRank = client_cache_rank;
			
			long lastpolltime = aJSONObject.getLong("lastpolltime");
			SharedPreferences aSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			// A stored poll time wins over the server's lastpolltime unless it is 0; with no
			// stored value the server value is the default, so the first sync uses the server
			// time.
			long along = aSharedPreferences.getLong("polltime", lastpolltime);
			if(along==0){
				QWUtil.mPollTime = lastpolltime;
			}else{
				QWUtil.mPollTime = along;
			}
			// A blank or missing activity_url hides the activity; either branch sends message 2009
			// so listeners refresh.
			if(activity_url!=""&&!activity_url.equals("")){
				QWUtil.mActivityShow = true;
				Message msg = Message.obtain();
				msg.what = 2009;
				QWUtil.handlerSendMessages(msg);
			}else{
				QWUtil.mActivityShow = false;
				Message msg = Message.obtain();
				msg.what = 2009;
				QWUtil.handlerSendMessages(msg);
			}
			// A second 2009 message always follows the one above, so listeners receive it twice
			// per config sync.
			Message msg2 = Message.obtain();
			msg2.what = 2009;
			QWUtil.handlerSendMessages(msg2);
				
			SharedPreferences.Editor aEditor = aSharedPreferences.edit();
			aEditor.putString("activity_url", activity_url);
			aEditor.putString("new_topic_msonry", new_topic_msonry);
			aEditor.putString("skip_topic_msonry", skip_topic_msonry);
			aEditor.putString("trouble_shoot_msonry", trouble_shoot_msonry);
			aEditor.putString("change_user_msonry", change_user_msonry);
			aEditor.putString("percent_topic_msonry", percent_topic_msonry);
			aEditor.putString("version", version);
			aEditor.putString("service_downloadurl", service_downloadurl);
			aEditor.putString("service_intro", service_intro);
			aEditor.putString("lottery_help", lottery_help);
			aEditor.putString("client_cache_rank", client_cache_rank);
			aEditor.putLong("polltime",QWUtil.mPollTime);
			aEditor.putBoolean("isconfig", true);
			aEditor.commit();

			// 更新内容赋值给全局变量
			QWUtil.service_intro = service_intro;
			QWUtil.update_intro = update_intro;
			QWUtil.new_topic_msonry = new_topic_msonry;
			QWUtil.skip_topic_msonry = skip_topic_msonry;
			QWUtil.trouble_shoot_msonry = trouble_shoot_msonry;
			QWUtil.change_user_msonry = change_user_msonry;
			QWUtil.percent_topic_msonry = percent_topic_msonry;
			QWUtil.service_downloadurl = service_downloadurl;
			// This overwrites the value chosen above after it was persisted, so memory holds the
			// server's lastpolltime while preferences keep the stored one.
			QWUtil.mPollTime = lastpolltime;

			// Versions are compared as floats, so "1.10" parses to 1.1 and ranks below "1.9"; an
			// empty newest_version throws NumberFormatException out of this method before the
			// invite topics are cached or the handler is notified.
			float newversion = Float.parseFloat(version);
			float oldversion = Float.parseFloat(QWUtil.VERSION);
			if (newversion > oldversion) {
				// Forced update is set only when the server sends exactly "1" and the version is
				// newer.
				if(version_update.equals("1"))
					QWUtil.mIsForceUpdate = true;//强制更新
				QWUtil.mIsUpdate = true;
				
			}
			//邀请问题 当没有缓存的时候才存入
			SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
			// This loads cached invite topics into QWUtil.mInvitertopiclist, so the server list is
			// written only when nothing is cached yet.
			SqliteDB.getInstance(mContext).getSQLiteHelper().getInvitertopiclistValue(mContext);
			if(QWUtil.mInvitertopiclist.isEmpty()){
				JSONArray InvitertopiclistArray = aJSONObject.isNull("invitertopiclist")? null : aJSONObject.getJSONArray("invitertopiclist");
				for (int j = 0; InvitertopiclistArray != null && j < InvitertopiclistArray.length() ; j++) {
					if (InvitertopiclistArray.isNull(j)) 
						continue;
					String object = InvitertopiclistArray.getString(j);
					ContentValues  ContentValues_invitertopiclist= new ContentValues();
						// The array index is the row id; null entries are skipped, leaving gaps in
						// the ids.
						ContentValues_invitertopiclist.put("id", j);	
						ContentValues_invitertopiclist.put("invitertopic", object);
						// Insert returns -1 when a row with this id already exists, so the row is
						// updated instead.
						if (mSqliteDB.insert("invitertopiclist", null, ContentValues_invitertopiclist) == -1 )
							mSqliteDB.update("invitertopiclist", ContentValues_invitertopiclist,
													"id = ? ",new String[] { String.valueOf(j) });
				}
			}
			if(aHandler!=null){
				aHandler.sendEmptyMessage(aSendId);			
			}
	}

	/**
	 * 处理任务题目
	 */
	public void GetTaskTopic(Context aContext, int aSendId, Handler aHandler,String content) throws Exception {
		// mContext is not assigned from aContext here, so it must already be set by an earlier
		// call.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		JSONObject jsonArray = new JSONObject(content);
		JSONArray object = jsonArray.isNull("topic") ? null : jsonArray.getJSONArray("topic");	
		String msonry = jsonArray.isNull("msonry") ? "" : jsonArray.getString("msonry");
		// Diamonds are updated only when the server sends a nonempty value.
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			QWUtil.mUserMsonry = msonry;	
		}
		mEditor.commit();
			Message msg = Message.obtain();
			msg.what = aSendId;
			// The topic array goes to the handler as msg.obj and may be null when absent.
			msg.obj = object;
			aHandler.sendMessage(msg);
	}
}
