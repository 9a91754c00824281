package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	private Context mContext = null;
	
	/**
	 * 道具列表
	 */
	public void getPropsOrder(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Stores the props list from a server reply in the proprecord table, then signals aSendId
		// to aHandler with no payload.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// "1" means the server sent the full list, so the old records are dropped before storing
		// the new ones.
		String isneedrefresh = jsonObject.getString("isneedrefresh");		// 是否需要刷新
		if (isneedrefresh.equals("1")) {	// 需要刷新
			// 删除表所有数据
			mSqliteDB.delete("proprecord", null, null);
		}
		
		JSONArray propslist = jsonObject.isNull("props")? null : jsonObject.getJSONArray("props");
		
		String id = "";			// 道具ID
		String price = "";		// 价格
		String msonry = "";		// 钻石
		String propsid = "";	// 物品ID
		String buytime = "";	// 购买时间
		String msg = "";		// 信息
		String paymenttime = "";// 付款时间
		String paytype = "";	// 付款方式
		String info = "";		// 描述
		
		ContentValues propsValues = null;
		// 遍历道具
		for (int i = 0; i < propslist.length(); i++) {
			
			JSONObject propObject = propslist.getJSONObject(i);
			
			// Missing or JSON-null fields are stored as null columns rather than empty strings.
			id = propObject.isNull("id")? null : propObject.getString("id");				// 道具ID
			price = propObject.isNull("price")? null : propObject.getString("price");		// 价格
			msonry = propObject.isNull("msonry")? null : propObject.getString("msonry");	// 钻石
			info = propObject.isNull("info")? null : propObject.getString("info");	// 描述
			propsid = propObject.isNull("propsid")? null : propObject.getString("propsid");	// 物品ID
			buytime = propObject.isNull("buytime")? null : propObject.getString("buytime");	// 购买时间
			msg = propObject.isNull("msg")? null : propObject.getString("msg");				// 信息
			paymenttime = propObject.isNull("paymenttime")? null : propObject.getString("paymenttime");	// 付款时间
			paytype = propObject.isNull("paytype")? null : propObject.getString("paytype");				// 付款方式
			
			propsValues = new ContentValues();
			propsValues.put("id", id);
			propsValues.put("price", price);
			propsValues.put("msonry", msonry);
			propsValues.put("info", info);
			propsValues.put("propsid", propsid);
			propsValues.put("buytime", buytime);
			propsValues.put("msg", msg);
			propsValues.put("paymenttime", paymenttime);
			propsValues.put("paytype", paytype);
			
			// Update first and insert only when no row matched, so an id seen again overwrites its
			// row instead of adding a duplicate; with isneedrefresh "1" the table was just emptied
			// and every item is inserted.
			if (mSqliteDB.update("proprecord", propsValues, "id = ? ",
					new String[]{id}) == 0) {
				mSqliteDB.insert("proprecord", null, propsValues);
			}
		}
		
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}
	
	/**
	 * 消息
	 */
	public void getMessage(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Upserts each entry of messagelist into the message table by id, then signals aSendId.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		JSONArray messagelist = jsonObject.isNull("messagelist")? null : jsonObject.getJSONArray("messagelist");
		
		String id = "";				// id
		String userid = "";			// 用户id
		String time = "";			// 时间
		String type = "";			// 类型
		String data = "";			// 数据
		String read = "";			// 是否查看
		String isaccept = "";		// 是否收到/领取
		
		ContentValues messageValues = null;
		
		for (int i = 0; i < messagelist.length(); i++) {
			JSONObject messageObject = messagelist.getJSONObject(i);
			id = messageObject.isNull("id")? null : messageObject.getString("id");
			userid = messageObject.isNull("userid")? null : messageObject.getString("userid");
			time = messageObject.isNull("time")? null : messageObject.getString("time");
			type = messageObject.isNull("type")? null : messageObject.getString("type");
			data = messageObject.isNull("data")? null : messageObject.getString("data");
			read = messageObject.isNull("read")? null : messageObject.getString("read");
			isaccept = messageObject.isNull("isaccept")? null : messageObject.getString("isaccept");
			
			messageValues = new ContentValues();
			messageValues.put("id", id);
			messageValues.put("time", time);
			messageValues.put("type", type);
			messageValues.put("data", data);
			messageValues.put("read", read);
			messageValues.put("isaccept", isaccept);
			
			if (mSqliteDB.update("message", messageValues, "id = ? ",
					new String[]{id}) == 0) {
				mSqliteDB.insert("message", null, messageValues);
			}
		}
		
		if (aHandler != null && !aHandler.equals("")) {
			Message message = Message.obtain();
			message.what = aSendId;
			aHandler.sendMessage(message);
		}
	}
	
	/**
	 * 消息/任务列表
	 */
	public void MessageTaskList(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Builds a list of task maps from "list" and sends it as message.obj; null entries are
		// skipped and missing fields become "".
		JSONObject response = new JSONObject(jsonStr);
		
		JSONArray list = response.isNull("list")? null : response.getJSONArray("list");
		
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
		
		String type = "";
		String title = "";
		String prize_desc = "";
		String progress = "";
		String canreceive = "";
		
		// With no "list" the receiver still gets an empty list rather than null.
		if (list != null) {
			JSONObject object = null;
			for (int i = 0; i < list.length(); i++) {
				object = list.isNull(i)? null : list.getJSONObject(i);
				if (object != null) {
					HashMap<String, String> itemMap = new HashMap<String, String>();
					
					type = object.isNull("type")? "" : object.getString("type");
					title = object.isNull("title")? "" : object.getString("title");
					prize_desc = object.isNull("prize_desc")? "" : object.getString("prize_desc");
					progress = object.isNull("progress")? "" : object.getString("progress");
					canreceive = object.isNull("canreceive")? "" : object.getString("canreceive");
					
					itemMap.put("type", type);
					itemMap.put("title", title);
					itemMap.put("prize_desc", prize_desc);
					itemMap.put("progress", progress);
					itemMap.put("canreceive", canreceive);
					
					dataList.add(itemMap);
				}
			}
		}
		
		if (aHandler != null && !aHandler.equals("")) {
			Message message = Message.obtain();
			message.what = aSendId;
			message.obj = dataList;
			aHandler.sendMessage(message);
		}
	}
	
	/**
	 * 任务领取
	 */
	public void MessageDoTask(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Collects the result of claiming a task into taskMap, which is sent as message.obj.
		Map<String, String> taskMap = new HashMap<String , String>();
		
		// The preference file and its editor are created once and reused by later calls on this
		// object.
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		if(mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		
		
		JSONObject response = new JSONObject(jsonStr);
		
		JSONObject props = response.isNull("props")? null : response.getJSONObject("props");
		
		if (props != null) {
			String change;
			String remove;
			String percent;
			String pass;
			String back;
			String lottery;
			
			change = props.isNull("change")? "" : props.getString("change");
			remove = props.isNull("remove")? "" : props.getString("remove");
			percent = props.isNull("percent")? "" : props.getString("percent");
			pass = props.isNull("pass")? "" : props.getString("pass");
			back = props.isNull("back")? "" : props.getString("back");
			lottery = props.isNull("lottery")? "" : props.getString("lottery");
			
			// Empty values are skipped, so a prop missing from the reply keeps its stored count
			// instead of being blanked; the in-memory copy in QWUtil and the preference are
			// updated together.
			if(change != null && !change.equals("")){
				mEditor.putString("user_change", change);
				QWUtil.mUserChange = change;
			} 
			if(remove != null && !remove.equals("")){
				mEditor.putString("user_remove", remove);
				QWUtil.mUserRemove = remove;
			}
			if(percent != null && !percent.equals("")){
				mEditor.putString("user_percent", percent);
				QWUtil.mUserPercent = percent;
			}
			if(pass != null && !pass.equals("")){
				mEditor.putString("user_pass", pass);
				QWUtil.mUserPass = pass;
			}
			if(back != null && !back.equals("")){
				mEditor.putString("user_back", back);
				QWUtil.mUserBack = back;
			}
			if(lottery != null && !lottery.equals("")){
				mEditor.putString("user_lottery", lottery);
				QWUtil.mUserLottery = lottery;
			}
			
			// One commit writes all prop counts at once; the diamond count below is committed
			// separately.
			mEditor.commit();
		}
		
		String msonry = response.isNull("msonry")? "" : response.getString("msonry");
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			QWUtil.mUserMsonry = msonry;
			
			mEditor.commit();
		}
		
		// A non-empty type asks the receiver to remove that task; a next_task block below
		// overwrites "action" and "type", so "next" wins when both are present.
		String atype = response.isNull("type")? "" : response.getString("type");
		if(atype != null && !atype.equals("")) {
			taskMap.put("action", "remove");
			taskMap.put("type", atype);
		}
		
		JSONObject nextTask = response.isNull("next_task")? null : response.getJSONObject("next_task");
		if(nextTask != null) {
			String type;
			String title;
			String prize_desc;
			String progress;
			String canreceive;
			
			type = nextTask.isNull("type")? "" : nextTask.getString("type");
			title = nextTask.isNull("title")? "" : nextTask.getString("title");
			prize_desc = nextTask.isNull("prize_desc")? "" : nextTask.getString("prize_desc");
			progress = nextTask.isNull("progress")? "" : nextTask.getString("progress");
			canreceive = nextTask.isNull("canreceive")? "" : nextTask.getString("canreceive");
			
			taskMap.put("action", "next");
			taskMap.put("type", type);
			taskMap.put("title", title);
			taskMap.put("prize_desc", prize_desc);
			taskMap.put("progress", progress);
			taskMap.put("canreceive", canreceive);
		}
		
		// "message" is always put, as "" when absent, so the receiver can read it without a null
		// check.
		String message = response.isNull("message")? "" : response.getString("message");
		
		taskMap.put("message", message);
		
		if (aHandler != null && !aHandler.equals("")) {
			Message m = Message.obtain();
			m.what = aSendId;
			m.obj = taskMap;
			aHandler.sendMessage(m);
		}
	}
	
	/**
	 * 领取钻石
	 */
	public void getReceiveDiamond(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		
		// Applies a diamond claim: stores the new diamond and prop counts, marks the message as
		// accepted, and signals whether a msgid was given.
		int msonry = -1;
		String msgid = "";
		
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		
		if(mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject response = new JSONObject(jsonStr);
		
		msgid = response.isNull("msgid")? null : response.getString("msgid");
		
		// -1 stands for "not sent"; only a value of 0 or more replaces the stored diamond count,
		// so a reply without msonry keeps the old balance.
		msonry = response.isNull("msonry")? -1 : response.getInt("msonry");
		
		if(msonry >= 0){
			QWUtil.mUserMsonry = msonry+"";
			
			mEditor.putString("user_msonry", msonry+"");
			mEditor.commit();
		}
		
		JSONObject props = response.isNull("props")? null : response.getJSONObject("props");
		if (props != null) {
			String change;
			String remove;
			String percent;
			String pass;
			String back;
			String lottery;
			
			change = props.isNull("change")? "" : props.getString("change");
			remove = props.isNull("remove")? "" : props.getString("remove");
			percent = props.isNull("percent")? "" : props.getString("percent");
			pass = props.isNull("pass")? "" : props.getString("pass");
			back = props.isNull("back")? "" : props.getString("back");
			lottery = props.isNull("lottery")? "" : props.getString("lottery");
			
			// Same rule as in MessageDoTask: only non-empty prop values overwrite the stored and
			// in-memory counts.
			if(change != null && !change.equals("")){
				mEditor.putString("user_change", change);
				QWUtil.mUserChange = change;
			} 
			if(remove != null && !remove.equals("")){
				mEditor.putString("user_remove", remove);
				QWUtil.mUserRemove = remove;
			}
			if(percent != null && !percent.equals("")){
				mEditor.putString("user_percent", percent);
				QWUtil.mUserPercent = percent;
			}
			if(pass != null && !pass.equals("")){
				mEditor.putString("user_pass", pass);
				QWUtil.mUserPass = pass;
			}
			if(back != null && !back.equals("")){
				mEditor.putString("user_back", back);
				QWUtil.mUserBack = back;
			}
			if(lottery != null && !lottery.equals("")){
				mEditor.putString("user_lottery", lottery);
				QWUtil.mUserLottery = lottery;
			}
			
			mEditor.commit();
		}
		
		// 更新消息表
		ContentValues messageValues = new ContentValues();
		messageValues.put("id", msgid);
		messageValues.put("isaccept", "1");
		// Marks the stored message with this msgid as received ("1"); this only updates an
		// existing row and never inserts one.
		mSqliteDB.update("message", messageValues, "id = ? ", new String[]{msgid});
		
		Message message = Message.obtain();
		message.what = aSendId;
		// arg1 tells the receiver whether the response named a message: 1 for a non-empty msgid, 0
		// otherwise.
		if (msgid != null && !msgid.equals("")) {
			message.arg1 = 1;
		} else {
			message.arg1 = 0;
		}
		aHandler.sendMessage(message);
	}
	
	/**
	 * 我的积分/排名
	 */
	public void getMyRank(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Replaces the whole shared rank map, so keys from an earlier reply never survive; missing
		// values become "".
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		String country = jsonObject.isNull("country")? "" : jsonObject.getString("country");
		String friend = jsonObject.isNull("friend")? "" : jsonObject.getString("friend");
		String weekmax = jsonObject.isNull("weekmax")? "" : jsonObject.getString("weekmax");
		
		// Clearing before the puts keeps the map holding exactly these three keys.
		QWUtil.mMyRankMap.clear();
		QWUtil.mMyRankMap.put("country", country);
		QWUtil.mMyRankMap.put("friend", friend);
		QWUtil.mMyRankMap.put("weekmax", weekmax);
		
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}
	
	/**
	 * 好友排名
	 */
	public void getFriendRank(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// Unlike the other methods, the editor is only created together with the preferences here.
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		String cachetime = jsonObject.isNull("cachetime")? null : jsonObject.getString("cachetime");
		// The friend table is kept only while the server's cachetime equals the stored
		// "friendcachetime"; a missing cachetime or any change clears it, so the loops below
		// rebuild it from scratch.
		if (cachetime != null) {
			String oldcachetime = mSharedPreferences.getString("friendcachetime", "");
			if (!oldcachetime.equals(cachetime)) {
				mSqliteDB.delete("friendlist", null, null);
			}
		} else {
			mSqliteDB.delete("friendlist", null, null);
		}
		
		JSONArray mypositions = jsonObject.isNull("myposition")? null : jsonObject.getJSONArray("myposition");
		// 遍历我的位置
		JSONObject myposition;
		String userid = "";				// 用户ID
		String userkey = "";			// 用户图像类型
		String username = "";			// 用户姓名
		String msonry = "";				// 钻石
		String integration = "";		// 积分
		String lose = "";				// 输
		String win = "";				// 赢
		String state = "";				// 状态
		String updatetime = "";			// 更新时间
		String ranking = "";			// 排名
		String ismyranking = "";		// 是否本人
		for (int i = 0; i < mypositions.length(); i++) {
			myposition = mypositions.getJSONObject(i);
			
			userid = myposition.isNull("userid")? null : myposition.getString("userid");
			username = myposition.isNull("username")? null : myposition.getString("username");
			userkey = myposition.isNull("userkey")? null : myposition.getString("userkey");
			msonry = myposition.isNull("msonry")? null : myposition.getString("msonry");
			integration = myposition.isNull("integration")? null : myposition.getString("integration");
			win = myposition.isNull("win")? null : myposition.getString("win");
			lose = myposition.isNull("lose")? null : myposition.getString("lose");
			state = myposition.isNull("state")? null : myposition.getString("state");
			updatetime = myposition.isNull("updatetime")? null : myposition.getString("updatetime");
			ranking = myposition.isNull("ranking")? null : myposition.getString("ranking");
			// "1" marks the signed-in user's own rows, "0" below marks friends' rows, so both can
			// share one table.
			ismyranking = "1";
			
			ContentValues contentValue =  new ContentValues();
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
			
			// Rows are keyed by userid; a user listed in both myposition and friendranking ends up
			// with the values and ismyranking flag of whichever array came last, here
			// friendranking.
			if (mSqliteDB.update("friendlist", contentValue, "userid = ? ",
					new String[]{userid}) == 0) {
				mSqliteDB.insert("friendlist", null, contentValue);
			}
		}
		
		// 好友排行榜
		JSONArray friendrankings = jsonObject.isNull("friendranking")? null : jsonObject.getJSONArray("friendranking");
		JSONObject friendranking;
		for (int i = 0; i < friendrankings.length(); i++) {
			friendranking = friendrankings.getJSONObject(i);
			
			userid = friendranking.isNull("userid")? null : friendranking.getString("userid");
			username = friendranking.isNull("username")? null : friendranking.getString("username");
			userkey = friendranking.isNull("userkey")? null : friendranking.getString("userkey");
			msonry = friendranking.isNull("msonry")? null : friendranking.getString("msonry");
			integration = friendranking.isNull("integration")? null : friendranking.getString("integration");
			win = friendranking.isNull("win")? null : friendranking.getString("win");
			lose = friendranking.isNull("lose")? null : friendranking.getString("lose");
			state = friendranking.isNull("state")? null : friendranking.getString("state");
			updatetime = friendranking.isNull("updatetime")? null : friendranking.getString("updatetime");
			ranking = friendranking.isNull("ranking")? null : friendranking.getString("ranking");
			// Friends' rows are flagged "0"; the receiver is only told to reload, not given the
			// data.
			ismyranking = "0";
			
			ContentValues contentValue =  new ContentValues();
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
			
			if (mSqliteDB.update("friendlist", contentValue, "userid = ? ",
					new String[]{userid}) == 0) {
				mSqliteDB.insert("friendlist", null, contentValue);
			}
		}
		
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}
	
}
