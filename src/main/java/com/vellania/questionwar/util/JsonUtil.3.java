package com.vellania.questionwar.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses server JSON replies, mirrors them into SqliteDB tables or SharedPreferences, then
 * notifies the caller's Handler with what set to the given id. Each method throws on malformed
 * JSON, a missing field or a non-numeric rorder, and in that case no message is sent.
 */
public class JsonUtil {
	private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;
	private Context mContext = null;
    //[获取游戏列表]
	public void FightAndTargetList(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray fightlist = null;
		JSONArray targetlist = null;
		
		// The database comes from mContext, not the aContext argument; mContext is never assigned
		// in this class, so whatever SqliteDB.getInstance does with null decides the outcome.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		 
		if(jsonObject.isNull("fightlist")){
			
		}else{
			fightlist = jsonObject.getJSONArray("fightlist");
		}
		// A null or absent array skips the loop. Null elements are skipped one by one, so an entry
		// like [null, {...}] still stores the second one.
		for (int i = 0; fightlist != null && i < fightlist.length(); i++) {
			if(!fightlist.isNull(i)){
			JSONObject infos = fightlist.getJSONObject(i);
			String tuserid = infos.getString("tuserid");
			String tusername = infos.getString("tusername");
			String tuserkey = infos.getString("tuserkey");
			String ismyturn = infos.getString("ismyturn");
			String curtopic = infos.getString("curtopic");
			String rorder = infos.getString("rorder");
			String round = infos.getString("round");
			String topic = infos.getString("topic");
			String prizepool = infos.getString("prizepool");
			String myscore = infos.getString("myscore");
			String tuserscore = infos.getString("tuserscore");
			String resultid = infos.getString("resultid");
			ContentValues ContentValues_fightlist = new ContentValues(); 

			ContentValues_fightlist.put("tuserid", tuserid);
			ContentValues_fightlist.put("tusername", tusername);
			ContentValues_fightlist.put("tuserkey", tuserkey);
			ContentValues_fightlist.put("ismyturn", ismyturn);
			ContentValues_fightlist.put("curtopic", curtopic);
			// rorder is stored as a long. Long.parseLong throws NumberFormatException on a value
			// like "" or "1.5", and that aborts the whole method.
			ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
			ContentValues_fightlist.put("round", round);
			// The JSON field "topic" goes into the topicjson column.
			ContentValues_fightlist.put("topicjson", topic);
			ContentValues_fightlist.put("prizepool", prizepool);
			ContentValues_fightlist.put("myscore", myscore);
			ContentValues_fightlist.put("tuserscore", tuserscore);
			ContentValues_fightlist.put("resultid", resultid);
			
			// Upsert keyed by tuserkey. Rows already stored are updated, new ones inserted, and
			// rows missing from this reply are kept.
			if(mSqliteDB.update("fightlist", ContentValues_fightlist, "tuserkey = ? ", new String[] {tuserkey}) == 0){
				mSqliteDB.insert("fightlist", null, ContentValues_fightlist);//插入前已做更新操作  把前提存在更新了
			} 
			}
		} 
		// Target entries are processed after all fight entries. A failure in the fight loop
		// therefore leaves targetlist untouched.
		if(jsonObject.isNull("targetlist")){
			
		}else{
			targetlist = jsonObject.getJSONArray("targetlist");
		}
		for (int i = 0; targetlist != null && i < targetlist.length(); i++) {
			
		if(!targetlist.isNull(i)){
			JSONObject infos = targetlist.getJSONObject(i);
			String tuserid = infos.getString("tuserid");
			String tusername = infos.getString("tusername");
			String tuserkey = infos.getString("tuserkey");
			String ismyturn = infos.getString("ismyturn");
			String curtopic = infos.getString("curtopic");
			String rorder = infos.getString("rorder");
			String round = infos.getString("round");
			String topic = infos.getString("topic");
			String prizepool = infos.getString("prizepool"); 
			String myscore = infos.getString("myscore");
			String tuserscore = infos.getString("tuserscore");
			String resultid = infos.getString("resultid");
			ContentValues ContentValues_targetlist = new ContentValues();	
			
			
			ContentValues_targetlist.put("tuserid", tuserid);
			ContentValues_targetlist.put("tusername", tusername);
			ContentValues_targetlist.put("tuserkey", tuserkey);
			ContentValues_targetlist.put("ismyturn", ismyturn);
			ContentValues_targetlist.put("curtopic", curtopic);
			ContentValues_targetlist.put("rorder", Long.parseLong(rorder));
			ContentValues_targetlist.put("round", round);
			ContentValues_targetlist.put("topicjson", topic);
			ContentValues_targetlist.put("prizepool", prizepool);
			ContentValues_targetlist.put("myscore", myscore);
			ContentValues_targetlist.put("tuserscore", tuserscore);
			ContentValues_targetlist.put("resultid", resultid);
			
			if(mSqliteDB.update("targetlist", ContentValues_targetlist, "tuserkey = ? ", new String[] {tuserkey}) == 0){
				mSqliteDB.insert("targetlist", null, ContentValues_targetlist);//插入前已做更新操作  把前提存在更新了
			}
			
		}
		}
	 
		// Message.obtain reuses a pooled message. This is sent even when the list was absent or
		// empty.
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);

	}
	
	//[获取游戏列表更多]
    public void FightListMore(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray fightlist = null; 
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
 		if(jsonObject.isNull("fightlist")){
 			
 		}else{
 			fightlist = jsonObject.getJSONArray("fightlist");
 		}
		for (int i = 0; fightlist != null && i < fightlist.length(); i++) {  
			if(!fightlist.isNull(i)){
			JSONObject infos = fightlist.getJSONObject(i);
			String tuserid = infos.getString("tuserid");
			String tusername = infos.getString("tusername");
			String tuserkey = infos.getString("tuserkey");
			String ismyturn = infos.getString("ismyturn");
			String curtopic = infos.getString("curtopic");
			String rorder = infos.getString("rorder");
			String round = infos.getString("round");
			String topic = infos.getString("topic");
			String prizepool = infos.getString("prizepool");  
			String myscore = infos.getString("myscore");
			String tuserscore = infos.getString("tuserscore");
			String resultid = infos.getString("resultid");
			ContentValues ContentValues_fightlist = new ContentValues();
		
			
			ContentValues_fightlist.put("tuserid", tuserid);
			ContentValues_fightlist.put("tusername", tusername);
			ContentValues_fightlist.put("tuserkey", tuserkey);
			ContentValues_fightlist.put("ismyturn", ismyturn);
			ContentValues_fightlist.put("curtopic", curtopic);
			ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
			ContentValues_fightlist.put("round", round);
			ContentValues_fightlist.put("topicjson", topic);
			ContentValues_fightlist.put("prizepool", prizepool);
			ContentValues_fightlist.put("myscore", myscore);
			ContentValues_fightlist.put("tuserscore", tuserscore);
			ContentValues_fightlist.put("resultid", resultid);
			
			// Matches on tuserid here, while FightAndTargetList matches on tuserkey. The same
			// table can therefore gain or overwrite different rows depending on which method wrote
			// last.
			if(mSqliteDB.update("fightlist", ContentValues_fightlist, "tuserid = ? ", new String[] {tuserid}) == 0){
				mSqliteDB.insert("fightlist", null, ContentValues_fightlist);//插入前已做更新操作  把前提存在更新了
			}
			}
		} 
		
		
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
    }
    
    //[获取目标列表更多]
    public void TargetListMore(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
 		JSONArray targetlist = null; 
 		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
  		if(jsonObject.isNull("targetlist")){
  			
  		}else{
  			targetlist = jsonObject.getJSONArray("targetlist");
  		}
 		for (int i = 0; targetlist != null && i < targetlist.length(); i++) {  
 			if(!targetlist.isNull(i)){
 			JSONObject infos = targetlist.getJSONObject(i);
 			String tuserid = infos.getString("tuserid");
 			String tusername = infos.getString("tusername");
 			String tuserkey = infos.getString("tuserkey");
 			String ismyturn = infos.getString("ismyturn");
 			String curtopic = infos.getString("curtopic");
 			String rorder = infos.getString("rorder");
 			String round = infos.getString("round");
 			String topic = infos.getString("topic");
 			String prizepool = infos.getString("prizepool");
 			String myscore = infos.getString("myscore");
 			String tuserscore = infos.getString("tuserscore");
 			String resultid = infos.getString("resultid");
 			ContentValues ContentValues_targetlist = new ContentValues();
 		
 			
 			ContentValues_targetlist.put("tuserid", tuserid);
 			ContentValues_targetlist.put("tusername", tusername);
 			ContentValues_targetlist.put("tuserkey", tuserkey);
 			ContentValues_targetlist.put("ismyturn", ismyturn);
 			ContentValues_targetlist.put("curtopic", curtopic);
 			ContentValues_targetlist.put("rorder", Long.parseLong(rorder));
 			ContentValues_targetlist.put("round", round);
 			ContentValues_targetlist.put("topicjson", topic);
 			ContentValues_targetlist.put("prizepool", prizepool);
 			ContentValues_targetlist.put("myscore", myscore);
 			ContentValues_targetlist.put("tuserscore", tuserscore);
 			ContentValues_targetlist.put("resultid", resultid);
 			
 			if(mSqliteDB.update("targetlist", ContentValues_targetlist, "tuserid = ? ", new String[] {tuserid}) == 0){
 				mSqliteDB.insert("targetlist", null, ContentValues_targetlist);//插入前已做更新操作  把前提存在更新了
 			}
 			}
 		}
 
 		Message message = Message.obtain();
 		message.what = aSendId;
 		aHandler.sendMessage(message);
     }
    //[获取游戏列表更新]
    public void FightListRefresh(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray fightlist = null;
 		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
 		
 		// Clears every row before parsing, so if the JSON later fails to parse or a field is
 		// missing, the table stays empty and no message is sent.
 		mSqliteDB.delete("fightlist", null, null);
 		if(jsonObject.isNull("fightlist")){
 			
 		}else{
 			fightlist = jsonObject.getJSONArray("fightlist");
 		}
		for (int i = 0; fightlist != null && i < fightlist.length(); i++) {  
			if(!fightlist.isNull(i)){
			JSONObject infos = fightlist.getJSONObject(i);
			String tuserid = infos.getString("tuserid");
			String tusername = infos.getString("tusername");
			String tuserkey = infos.getString("tuserkey");
			String ismyturn = infos.getString("ismyturn");
			String curtopic = infos.getString("curtopic");
			String rorder = infos.getString("rorder");
			String round = infos.getString("round");
			String topic = infos.getString("topic");
			String prizepool = infos.getString("prizepool");  
			String myscore = infos.getString("myscore");
			String tuserscore = infos.getString("tuserscore");
			String resultid = infos.getString("resultid");
			ContentValues ContentValues_fightlist = new ContentValues();
		
			ContentValues_fightlist.put("tuserid", tuserid);
			ContentValues_fightlist.put("tusername", tusername);
			ContentValues_fightlist.put("tuserkey", tuserkey);
			ContentValues_fightlist.put("ismyturn", ismyturn);
			ContentValues_fightlist.put("curtopic", curtopic);
			ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
			ContentValues_fightlist.put("round", round);
			ContentValues_fightlist.put("topicjson", topic);
			ContentValues_fightlist.put("prizepool", prizepool);
			ContentValues_fightlist.put("myscore", myscore);
			ContentValues_fightlist.put("tuserscore", tuserscore);
			ContentValues_fightlist.put("resultid", resultid);
			
			// The table was just emptied, so this update only hits rows inserted earlier in this
			// same loop; two entries with the same tuserid collapse into one row, the later one
			// winning.
			if(mSqliteDB.update("fightlist", ContentValues_fightlist, "tuserid = ? ", new String[] {tuserid}) == 0){
				mSqliteDB.insert("fightlist", null, ContentValues_fightlist);//插入前已做更新操作  把前提存在更新了
			}
			}
		} 
		
		
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
    }
    
   //[获取目标列表更新]
    public void TargetListRefresh(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
 		JSONArray targetlist = null;
   		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
  		
  		mSqliteDB.delete("targetlist", null, null);
  		if(jsonObject.isNull("targetlist")){
  			
  		}else{
  			targetlist = jsonObject.getJSONArray("targetlist");
  		}
  		for (int i = 0; targetlist != null && i < targetlist.length(); i++) {  
 			if(!targetlist.isNull(i)){
 			JSONObject infos = targetlist.getJSONObject(i);
 			String tuserid = infos.getString("tuserid");
 			String tusername = infos.getString("tusername");
 			String tuserkey = infos.getString("tuserkey");
 			String ismyturn = infos.getString("ismyturn");
 			String curtopic = infos.getString("curtopic");
 			String rorder = infos.getString("rorder");
 			String round = infos.getString("round");
 			String topic = infos.getString("topic");
 			String prizepool = infos.getString("prizepool");
 			String myscore = infos.getString("myscore");
 			String tuserscore = infos.getString("tuserscore");
 			String resultid = infos.getString("resultid");
 			ContentValues ContentValues_targetlist = new ContentValues();
 		
 			 
 			ContentValues_targetlist.put("tuserid", tuserid);
 			ContentValues_targetlist.put("tusername", tusername);
 			ContentValues_targetlist.put("tuserkey", tuserkey);
 			ContentValues_targetlist.put("ismyturn", ismyturn);
 			ContentValues_targetlist.put("curtopic", curtopic);
 			ContentValues_targetlist.put("rorder", Long.parseLong(rorder));
 			ContentValues_targetlist.put("round", round);
 			ContentValues_targetlist.put("topicjson", topic);
 			ContentValues_targetlist.put("prizepool", prizepool);
 			ContentValues_targetlist.put("myscore", myscore);
 			ContentValues_targetlist.put("tuserscore", tuserscore);
 			ContentValues_targetlist.put("resultid", resultid);
 			
 			if(mSqliteDB.update("targetlist", ContentValues_targetlist, "tuserid = ? ", new String[] {tuserid}) == 0){
 				mSqliteDB.insert("targetlist", null, ContentValues_targetlist);//插入前已做更新操作  把前提存在更新了
 			}
 			}
 		}
  
  		
  		Message message = Message.obtain();
  		message.what = aSendId;
  		aHandler.sendMessage(message);
     }
    //[在线玩家]
    public void OnlineList(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
 		JSONArray list = null;
   		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
   		
   		if(jsonObject.isNull("list")){
   			
   		}else{
   			list = jsonObject.getJSONArray("list");
   		}
   		// The online table is cleared only when the reply has at least one entry. An absent or
   		// empty list leaves the previous rows in place, but the message is still sent.
   		if(list != null && list.length() > 0){
   			mSqliteDB.delete("online", null, null);
   	  		for (int i = 0; list != null && i < list.length(); i++) {  
   	 			if(!list.isNull(i)){
   	 			JSONObject infos = list.getJSONObject(i);
   	 			// The server field "id" is stored in the userid column, which is also the upsert
   	 			// key below.
   	 			String userid = infos.getString("id");
   	 			String username = infos.getString("username");
   	 			String userkey = infos.getString("userkey");
   	 			String title = infos.getString("title");
   	 			String integration = infos.getString("integration");
   	 			String weekmaxscore = infos.getString("weekmaxscore");
   	 			String lose = infos.getString("lose");
   	 			String win = infos.getString("win");
   	 			String lastpolltime = infos.getString("lastpolltime");
   	 			ContentValues ContentValues_online = new ContentValues();
   	 		
   	 			 
   	 			ContentValues_online.put("userid", userid);
   	 			ContentValues_online.put("username", username);
   	 			ContentValues_online.put("userkey", userkey);
   	 			ContentValues_online.put("title", title);
   	 			ContentValues_online.put("integration", integration);
   	 			ContentValues_online.put("weekmaxscore", weekmaxscore);
   	 			ContentValues_online.put("lose", lose);
   	 			ContentValues_online.put("win", win);
   	 			ContentValues_online.put("lastpolltime", lastpolltime);
   	 			
   	 			if(mSqliteDB.update("online", ContentValues_online, "userid = ? ", new String[] {userid}) == 0){
   	 				mSqliteDB.insert("online", null, ContentValues_online);//插入前已做更新操作  把前提存在更新了
   	 			}
   	 			}
   	 		}
   		}

 
  		Message message = Message.obtain();
  		message.what = aSendId;
  		aHandler.sendMessage(message);
     }
    
    //[我的对战列表]
    public void Battle_My(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
 		JSONArray list = null;
   		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
   		
   		if(jsonObject.isNull("myresult")){
   			
   		}else{
   			list = jsonObject.getJSONArray("myresult");
   		}
   		
   		for (int i = 0; list != null && i < list.length(); i++) { 
 			if(!list.isNull(i)){
 			JSONObject infos = list.getJSONObject(i);
 			String tuserid = infos.getString("tuserid");
 			String tusername = infos.getString("tusername");
 			String tuserkey = infos.getString("tuserkey");
 			String ismywin = infos.getString("ismywin");
 			String rorder = infos.getString("rorder");
 			String topround = infos.getString("topround");
 			String resultid = infos.getString("resultid");
 			String isinfight = infos.getString("isinfight");
 			ContentValues ContentValues_mybattle = new ContentValues();
 			
 			ContentValues_mybattle.put("tuserid", tuserid);
 			ContentValues_mybattle.put("tusername", tusername);
 			ContentValues_mybattle.put("tuserkey", tuserkey);
 			ContentValues_mybattle.put("ismywin", ismywin);
 			// Unlike the fight and target tables, rorder is stored here as the raw string, not
 			// parsed to a long.
 			ContentValues_mybattle.put("rorder", rorder);
 			ContentValues_mybattle.put("topround", topround);
 			ContentValues_mybattle.put("resultid", resultid);
 			ContentValues_mybattle.put("isinfight", isinfight);

 			
 			if(mSqliteDB.update("mybattle", ContentValues_mybattle, "tuserid = ?", new String[] {tuserid}) == 0){
 				mSqliteDB.insert("mybattle", null, ContentValues_mybattle);//插入前已做更新操作  把前提存在更新了
 			}
 			}
 		}
   		
   		
   	 
   		Message message = Message.obtain();
   		message.what = aSendId;
   		aHandler.sendMessage(message);
     }
    
    //[提交题目]
    public void TopicChange(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	// Lazily opens the "isfirst" preferences through mContext and caches the editor, so later
    	// calls reuse the same editor.
    	if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst",
                    Activity.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
        }
    	// Covers the case where mSharedPreferences was set but mEditor was not.
    	if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
    	JSONObject jsonObject = new JSONObject(jsonStr);
    	// "topic" is required; getString throws if it is absent, before any preference is written.
    	String json = jsonObject.getString("topic");
    	JSONObject props = null;
    	if(jsonObject.isNull("props")){
  			
  		}else{
  			props = jsonObject.getJSONObject("props");
  		}
    	// A missing or null props object leaves all three stored values unchanged.
    	if(props != null){
    		String change;
    		if(props.isNull("change")){
    			change = "";
      		}else{
      			change = props.getString("change");
      		}
    		String remove;
    		if(props.isNull("remove")){
    			remove = "";
      		}else{
      			remove = props.getString("remove");
      		}
    		String percent;
    		if(props.isNull("percent")){
    			percent = "";
      		}else{
      			percent = props.getString("percent");
      		}
    		
    		// Empty or null values are ignored, so a reply can never clear a stored value, only
    		// replace it. The static QWUtil field and the preference are updated together to keep
    		// them in step.
    		if(change!=null && !change.equals("")){
    			QWUtil.mUserChange = change;
            	mEditor.putString("user_change", change);
    		}
    		if(remove != null && !remove.equals("")){
    			QWUtil.mUserRemove = remove;
            	mEditor.putString("user_remove", remove);
    		}
    		if(percent != null && !percent.equals("")){
    			QWUtil.mUserPercent = percent;
            	mEditor.putString("user_percent", percent);
    		} 
    	}
    	String msonry;
		if(jsonObject.isNull("msonry")){
			msonry = "";
  		}else{
  			msonry = jsonObject.getString("msonry");
  		}
		if(msonry != null && !msonry.equals("")){
			QWUtil.mUserMsonry = msonry;
        	mEditor.putString("user_msonry", msonry);
		}
    	// One commit covers all puts. It runs even when nothing changed, and it writes
    	// synchronously on the calling thread.
    	mEditor.commit();
    	Message message = Message.obtain();
		message.what = aSendId;
		// The raw topic string is passed to the handler in obj. The other methods send only what.
		message.obj = json;
		aHandler.sendMessage(message);
    }
}
