package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Parses JSON responses for country and weekly rankings, college task lists,
 * task purchases and college answer lookups, and stores the results locally.
 */
public class JsonUtil {
	
    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;
    private Context mContext = null; 
	/*************[Country Rank Start]*********************/
	/**
	 * Parse JSON For Get Country Rank
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void getCountryRank(Context aContext, int aSendId, Handler aHandler, String jsonStr) throws Exception{
		
		// The preferences and editor are created once and reused by every parse method here, so
		// later calls skip this lookup.
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// get cache time.
		JSONArray friendrankings = null;
		// A missing or null cachetime leaves both the table and the stored cache time as they are.
		String cachetime = jsonObject.isNull("cachetime") ? null : jsonObject.getString("cachetime");
		if(cachetime != null){
			String oldcachetime = mSharedPreferences.getString("countrychetime", "");
			// When the server's cache time differs from the saved one, every cached country row is
			// dropped before the new rows go in. On the first run the saved value is "", so any
			// non-empty cache time clears the table.
			if(!oldcachetime.equals(cachetime)){
				mSqliteDB.delete("countrylist", null, null);
			}
			// The new cache time is saved even when the table was not cleared, so the next
			// response is compared against this one.
			mEditor.putString("countrychetime", cachetime);
			mEditor.commit();
		}
		
		// The friendranking array is required. If it is missing, length() throws and no message
		// reaches the handler.
		friendrankings = jsonObject.isNull("friendranking") ? null : jsonObject.getJSONArray("friendranking");
		// put rankings to table.
		for (int i = 0; i < friendrankings.length(); i++) {
			JSONObject friendranking = friendrankings.getJSONObject(i);
			String id = friendranking.isNull("id") ? null : friendranking.getString("id");
			String userid = friendranking.isNull("userid") ? null : friendranking.getString("userid");
			String username = friendranking.isNull("username") ? null : friendranking.getString("username");
			String userkey = friendranking.isNull("userkey") ? null : friendranking.getString("userkey");
			String msonry = friendranking.isNull("msonry") ? null : friendranking.getString("msonry");
			String integration = friendranking.isNull("integration") ? null : friendranking.getString("integration");
			String win = friendranking.isNull("win") ? null : friendranking.getString("win");
			String lose = friendranking.isNull("lose") ? null : friendranking.getString("lose");
			String state = friendranking.isNull("state") ? null : friendranking.getString("state");
			String updatetime = friendranking.isNull("updatetime") ? null : friendranking.getString("updatetime");
			String ranking = friendranking.isNull("ranking") ? null : friendranking.getString("ranking");
			// Rows from friendranking are marked "0" so they can be told apart from the user's own
			// position rows, which are marked "1".
			String ismyranking = "0";
			
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", id);
			contentValue.put("userid", userid);
			contentValue.put("username", username);
			contentValue.put("userkey", userkey);
			contentValue.put("msonry", msonry);
			contentValue.put("integration", integration);
			contentValue.put("lose", lose);
			contentValue.put("win", win);
			contentValue.put("state", state);
			contentValue.put("updatetime", updatetime);
			contentValue.put("ranking", ranking);
			contentValue.put("ismyranking", ismyranking);
			
			// This is an upsert keyed on id: update the existing row first, and insert only when
			// no row matched.
			int num = mSqliteDB.update("countrylist", contentValue, "id = ? ", new String[]{id});
			if(num == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("countrylist",null,contentValue1);
			}
		}
		// put my positions to table.
		JSONArray mypositions = jsonObject.isNull("myposition") ? null : jsonObject.getJSONArray("myposition");
		
		// The myposition array is required in the same way as friendranking.
		for (int i = 0; i < mypositions.length(); i++) {
			JSONObject myposition = mypositions.getJSONObject(i);
			String userid = myposition.isNull("userid") ? null : myposition.getString("userid");
			String username = myposition.isNull("username") ? null : myposition.getString("username");
			String userkey = myposition.isNull("userkey") ? null : myposition.getString("userkey");
			String msonry = myposition.isNull("msonry") ? null : myposition.getString("msonry");
			String integration = myposition.isNull("integration") ? null : myposition.getString("integration");
			String win = myposition.isNull("win") ? null : myposition.getString("win");
			String lose = myposition.isNull("lose") ? null : myposition.getString("lose");
			String state = myposition.isNull("state") ? null : myposition.getString("state");
			String updatetime = myposition.isNull("updatetime") ? null : myposition.getString("updatetime");
			String ranking = myposition.isNull("ranking") ? null : myposition.getString("ranking");
			String ismyranking = "1";
			// QWUtil.mUserKey must be non-null here. Only the entry whose userkey matches the
			// current user sets the cached rank.
			if (QWUtil.mUserKey.equals(userkey)) {
				QWUtil.mUserMyrank = ranking;
			}

			// Position rows carry no id column, so they are matched by userid instead.
			ContentValues contentValue = new ContentValues();
			contentValue.put("userid", userid);
			contentValue.put("username", username);
			contentValue.put("userkey", userkey);
			contentValue.put("msonry", msonry);
			contentValue.put("integration", integration);
			contentValue.put("lose", lose);
			contentValue.put("win", win);
			contentValue.put("state", state);
			contentValue.put("updatetime", updatetime);
			contentValue.put("ranking", ranking);
			contentValue.put("ismyranking", ismyranking);

			// The upsert is keyed on userid, so a user already listed in friendranking has that
			// row overwritten and flagged "1".
			int num = mSqliteDB.update("countrylist", contentValue, "userid = ? ", new String[] { userid });
			if (num == 0) {
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("countrylist", null, contentValue1);
			}
		}
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);

	}
	/*************[Country Rank End]*********************/
	
	/*************[Week Of Max Rank Start]*********************/
	/**
	 * Parse JSON For Get Week Max Rank
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void getWeekmaxRank(Context aContext, int aSendId, Handler aHandler, String jsonStr) throws Exception{
		
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// get cache time.
		JSONArray friendrankings = null;
		String cachetime = jsonObject.isNull("cachetime") ? null : jsonObject.getString("cachetime");
		if(cachetime != null){
			// Week rankings keep their own cache time key, so clearing one table never clears the
			// other.
			String oldcachetime = mSharedPreferences.getString("weekmaxchetime", "");
			if(!oldcachetime.equals(cachetime)){
				// A changed cache time drops all cached week rows before the upsert below.
				mSqliteDB.delete("weekmaxlist", null, null);
			}
			mEditor.putString("weekmaxchetime", cachetime);
			mEditor.commit();
		}
		
		// The friendranking array is required. Without it, length() throws before any row is
		// written.
		friendrankings = jsonObject.isNull("friendranking") ? null : jsonObject.getJSONArray("friendranking");
		// put rankings to table.
		for (int i = 0; i < friendrankings.length(); i++) {
			JSONObject friendranking = friendrankings.getJSONObject(i);
			String id = friendranking.isNull("id") ? null : friendranking.getString("id");
			String userid = friendranking.isNull("userid") ? null : friendranking.getString("userid");
			String username = friendranking.isNull("username") ? null : friendranking.getString("username");
			String userkey = friendranking.isNull("userkey") ? null : friendranking.getString("userkey");
			String msonry = friendranking.isNull("msonry") ? null : friendranking.getString("msonry");
			String integration = friendranking.isNull("integration") ? null : friendranking.getString("integration");
			String win = friendranking.isNull("win") ? null : friendranking.getString("win");
			String lose = friendranking.isNull("lose") ? null : friendranking.getString("lose");
			String state = friendranking.isNull("state") ? null : friendranking.getString("state");
			String updatetime = friendranking.isNull("updatetime") ? null : friendranking.getString("updatetime");
			String ranking = friendranking.isNull("ranking") ? null : friendranking.getString("ranking");
			String ismyranking = "0";
			
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", id);
			contentValue.put("userid", userid);
			contentValue.put("username", username);
			contentValue.put("userkey", userkey);
			contentValue.put("msonry", msonry);
			contentValue.put("integration", integration);
			contentValue.put("lose", lose);
			contentValue.put("win", win);
			contentValue.put("state", state);
			contentValue.put("updatetime", updatetime);
			contentValue.put("ranking", ranking);
			contentValue.put("ismyranking", ismyranking);
			
			int num = mSqliteDB.update("weekmaxlist", contentValue, "id = ? ", new String[]{id});
			if(num == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("weekmaxlist",null,contentValue1);
			}
		}
		// put my positions to table.
		JSONArray mypositions = jsonObject.isNull("myposition") ? null : jsonObject.getJSONArray("myposition");
		
		// The myposition array is required here too.
		for (int i = 0; i < mypositions.length(); i++) {
			JSONObject myposition = mypositions.getJSONObject(i);
			// A missing userid becomes "" rather than null, so the update below still has a value
			// to bind.
			String userid = myposition.isNull("userid") ? "" : myposition.getString("userid");
			String username = myposition.isNull("username") ? null : myposition.getString("username");
			String userkey = myposition.isNull("userkey") ? null : myposition.getString("userkey");
			String msonry = myposition.isNull("msonry") ? null : myposition.getString("msonry");
			String integration = myposition.isNull("integration") ? null : myposition.getString("integration");
			String win = myposition.isNull("win") ? null : myposition.getString("win");
			String lose = myposition.isNull("lose") ? null : myposition.getString("lose");
			String state = myposition.isNull("state") ? null : myposition.getString("state");
			String updatetime = myposition.isNull("updatetime") ? null : myposition.getString("updatetime");
			String ranking = myposition.isNull("ranking") ? null : myposition.getString("ranking");
			String ismyranking = "1";

			ContentValues contentValue = new ContentValues();
			contentValue.put("userid", userid);
			contentValue.put("username", username);
			contentValue.put("userkey", userkey);
			contentValue.put("msonry", msonry);
			contentValue.put("integration", integration);
			contentValue.put("lose", lose);
			contentValue.put("win", win);
			contentValue.put("state", state);
			contentValue.put("updatetime", updatetime);
			contentValue.put("ranking", ranking);
			contentValue.put("ismyranking", ismyranking);

			// This is an upsert keyed on userid, the same as for country positions.
			int num = mSqliteDB.update("weekmaxlist", contentValue, "userid = ? ", new String[] { userid });
			if (num == 0) {
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("weekmaxlist", null, contentValue1);
			}
		}
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);

	}
	/*************[Week Of Max Rank End]*********************/

	/**************Start[间谍任务数据加载]**************/
	/**
	 * Parse JSON For College Task List
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void getCollegeTaskList(Context aContext, int aSendId, Handler aHandler, String jsonStr) throws Exception{
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		// This covers the case where the preferences exist but no editor was made for them yet.
		if(mEditor == null){
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		JSONObject jsonObject = new JSONObject(jsonStr);
		// cur_type is required. getString throws when it is absent, before any task row is
		// touched.
		String collegetype = jsonObject.getString("cur_type");
		QWUtil.mCollegeType = collegetype;
		mEditor.putString("collegetype", collegetype);
		mEditor.commit();
		
		JSONArray lists = null;
		// The list array is required. Null entries inside it are skipped.
		lists = jsonObject.isNull("list") ? null : jsonObject.getJSONArray("list");
		
		for(int i = 0;i < lists.length(); i++){
			if(lists.isNull(i)){
				continue;
			}
			JSONObject obj = lists.getJSONObject(i);
			String id = obj.isNull("id") ? null : obj.getString("id");
			String type = obj.isNull("type") ? null : obj.getString("type");
			String diamond_num = obj.isNull("diamond_num") ? null : obj.getString("diamond_num");
			String diamond = obj.isNull("diamond") ? null : obj.getString("diamond");
			String topic_num = obj.isNull("topic_num") ? null : obj.getString("topic_num");
			String v1_prize_desc = obj.isNull("v1_prize_desc") ? null : obj.getString("v1_prize_desc");
			String v1_diamond_num = obj.isNull("v1_diamond_num") ? null : obj.getString("v1_diamond_num");
			String v1_open_pay = obj.isNull("v1_open_pay") ? null : obj.getString("v1_open_pay");
			// taskintro, and its talk and overmessage objects, must all be present. A missing one
			// makes the following lookups throw.
			JSONObject taskintro = obj.isNull("taskintro") ? null : obj.getJSONObject("taskintro");
			String taskname = taskintro.isNull("taskname") ? null : taskintro.getString("taskname");
			String name = taskintro.isNull("name") ? null : taskintro.getString("name");
			String head = taskintro.isNull("head") ? null : taskintro.getString("head");
			String taskintroString = taskintro.isNull("taskintro") ? null : taskintro.getString("taskintro");
			JSONObject talk = taskintro.isNull("talk") ? null : taskintro.getJSONObject("talk");
			String boss = talk.isNull("boss") ? null : talk.getString("boss");
			String user = talk.isNull("user") ? null : talk.getString("user");
			JSONObject overmessage = taskintro.isNull("overmessage") ? null : taskintro.getJSONObject("overmessage");
			String success = overmessage.isNull("success") ? null : overmessage.getString("success");
			String failure = overmessage.isNull("failure") ? null : overmessage.getString("failure");
			// num is reset to "" for every listed task. The task array below then fills in counts,
			// so this loop must run first or the counts would be wiped.
			String num = "";

			ContentValues contentValue = new ContentValues();
			contentValue.put("id", id);
			contentValue.put("type", type);
			contentValue.put("diamond_num", diamond_num);
			contentValue.put("diamond", diamond);
			contentValue.put("topic_num", topic_num);
			contentValue.put("v1_prize_desc", v1_prize_desc);
			contentValue.put("v1_diamond_num", v1_diamond_num);
			contentValue.put("v1_open_pay", v1_open_pay);
			contentValue.put("taskname", taskname);
			contentValue.put("name", name);
			contentValue.put("head", head);
			contentValue.put("taskintro", taskintroString);
			contentValue.put("boss", boss);
			contentValue.put("user", user);
			contentValue.put("success", success);
			contentValue.put("failure", failure);
			contentValue.put("num", num);

			// This is an upsert keyed on id. An update replaces only the columns put above.
			int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[] { id });
			if (num2 == 0) {
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("tasklist", null, contentValue1);
			}
		}
		
		JSONArray tasks = null;
		// The task array is required here, unlike in CollegeTaskBuy.
		tasks = jsonObject.isNull("task") ? null : jsonObject.getJSONArray("task");
		for (int i = 0; i < tasks.length(); i++) {
			if(tasks.isNull(i)){
				continue;
			}
			JSONObject obj = tasks.getJSONObject(i);
			String id = obj.isNull("tid") ? null : obj.getString("tid");
			String num = obj.isNull("n") ? null : obj.getString("n");
			
			// Only id and num are set, so an existing row keeps its other columns. A task that was
			// not in the list gets a row with just these two.
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", id);
			contentValue.put("num", num);
			
			int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[]{id});
			if(num2 == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("tasklist",null,contentValue1);
			}
		}
		
		// A null handler is allowed here. The parsed data is still stored and only the
		// notification is skipped.
		if(aHandler != null){
			Message message = Message.obtain();
			message.what = aSendId;
			aHandler.sendMessage(message);
		}
	}
	/**
	 * Parse JSON For College Task Buy
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void CollegeTaskBuy(Context aContext, int aSendId, Handler aHandler, String jsonStr) throws Exception{
		
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if(mEditor == null){
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray tasks = null;
		// In a purchase response the task array is optional. When it is absent, the counts are
		// left unchanged.
		tasks = jsonObject.isNull("task") ? null : jsonObject.getJSONArray("task");
		if(tasks != null){
			for (int i = 0; i < tasks.length(); i++) {
				if (tasks.isNull(i)) {
					continue;
				}
				JSONObject obj = tasks.getJSONObject(i);
				String id = obj.isNull("tid") ? null : obj.getString("tid");
				String num = obj.isNull("n") ? null : obj.getString("n");

				ContentValues contentValue = new ContentValues();
				contentValue.put("id", id);
				contentValue.put("num", num);

				// This is an upsert on id that writes only the purchased count.
				int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[] { id });
				if (num2 == 0) {
					ContentValues contentValue1 = contentValue;
					mSqliteDB.insert("tasklist", null, contentValue1);
				}
			}
		}
		// A missing msonry becomes "", which the check below treats as nothing to store.
		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		// A non-empty msonry is saved to preferences and to QWUtil together, so both stay in step.
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			mEditor.commit();
			QWUtil.mUserMsonry = msonry;
		}
		// This assumes a non-null handler, unlike getCollegeTaskList.
		aHandler.sendEmptyMessage(aSendId);
	}
	/**
	 * Parse JSON For College Look Answer
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void CollegeLookAnswer(Context aContext, int aSendId, Handler aHandler, String jsonStr) throws Exception{
		JSONObject jsonObject = new JSONObject(jsonStr);
		// Only the preferences are set up here. The editor is created separately below if it is
		// still missing.
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		}
		if(mEditor == null){
			mEditor = mSharedPreferences.edit();
		}
		// A missing or empty msonry leaves the stored value unchanged. This method sends no
		// handler message.
		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if(msonry != null && !msonry.equals("")){
			QWUtil.mUserMsonry = msonry;
			mEditor.putString("user_msonry", msonry);
			mEditor.commit();
		}
	}
	/**************End[间谍任务数据加载]**************/
}
