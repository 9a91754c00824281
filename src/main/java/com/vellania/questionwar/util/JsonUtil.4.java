package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	private Context mContext = null;

	// 好友对战列表
	public void getBattleFriendList(Context ctx, int whichHander, Handler myHandler,
			String content) throws Exception {
		mContext = ctx;
		JSONObject jobj_user = new JSONObject(content);
		String flag = jobj_user.isNull("flag") ? null : jobj_user.getString("flag");
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		// flag is null when the field is missing, and equals would then throw; when flag is
		// anything but "success" no message is sent to the handler.
		if (flag.equals("success")) {
			JSONObject job = jobj_user.isNull("data") ? null : jobj_user.getJSONObject("data");
			String lasttime = job.isNull("lasttime") ? QWUtil.mLastTime : job.getString("lasttime");
			String mintime = job.isNull("mintime") ? QWUtil.mMinTime : job.getString("mintime");
			// mMinTime of "0" means no bound is stored yet, so the first value is always taken;
			// after that only an older (smaller) mintime replaces it, widening the range already
			// fetched.
			if (QWUtil.mMinTime.equals("0") || Long.parseLong(mintime) < Long.parseLong(QWUtil.mMinTime)) {
				QWUtil.mMinTime = mintime;
				SharedPreferences time_sp = mContext.getSharedPreferences("isfirst", 0);
				SharedPreferences.Editor mydata_edit = time_sp.edit();
				mydata_edit.putString("mintime", QWUtil.mMinTime);
				mydata_edit.commit();
			}
			// Same rule for the newest bound: "0" is always replaced, otherwise only a larger
			// lasttime is kept. Both values must parse as long, or NumberFormatException leaves
			// this method.
			if (QWUtil.mLastTime.equals("0") || Long.parseLong(lasttime) > Long.parseLong(QWUtil.mLastTime)) {
				QWUtil.mLastTime = lasttime;
				SharedPreferences time_sp = mContext.getSharedPreferences("isfirst", 0);
				SharedPreferences.Editor mydata_edit = time_sp.edit();
				mydata_edit.putString("lasttime", QWUtil.mLastTime);
				mydata_edit.commit();
			}
			// clear == 1 wipes the whole friendbattle table before this page is inserted, so the
			// list that follows becomes the full local copy.
			int clear = job.isNull("clear") ? 0 : job.getInt("clear");
			if (clear == 1) {
				mSqliteDB.delete("friendbattle", null, null);
			}
			JSONArray list = job.isNull("list") ? null : job.getJSONArray("list");
			// list is dereferenced before the null check in the loop condition, so a missing
			// "list" throws here. An empty list still sends the handler message in the else
			// branch.
			if (list.length() != 0) {
				for (int i = 0; list != null && i < list.length(); i++) {
					if (list.isNull(i)) {
						continue;
					}
					JSONObject object = list.getJSONObject(i);
					String updatetime = object.isNull("updatetime") ? "" : object
							.getString("updatetime");
					JSONObject jobject = object.isNull("summary") ? null : object
							.getJSONObject("summary");
					// 获取这条记录在服务器数据库中对应的id
					String friendresult_id = jobject.isNull("id") ? null : jobject
							.getString("id");
					String friendresult_userid = jobject.isNull("userid") ? null : jobject
							.getString("userid");
					String friendresult_tagetuserid = jobject.isNull("targetuserid") ? null : jobject
							.getString("targetuserid");
					String friendresult_topround = jobject.isNull("topround") ? null : jobject
							.getString("topround");
					String friendresult_starttime = jobject.isNull("starttime") ? null : jobject
							.getString("starttime");
					String friendresult_endtime = jobject.isNull("endtime") ? null : jobject
							.getString("endtime");
					String friendresult_result = jobject.isNull("result") ? null : jobject
							.getString("result");
					String friendresult_type = jobject.isNull("type") ? null : jobject
							.getString("type");
					// 当前这条记录所主动挑战的好友名字
					String friendresult_targetusername = jobject.isNull("targetusername") ? null
							: jobject.getString("targetusername");
					// 当前这条记录所主动挑战的好友key
					String friendresult_targetuserkey = jobject.isNull("targetuserkey") ? null
							: jobject.getString("targetuserkey");
					// 当前这条记录的挑战发起者的名字
					String friendresult_username = jobject.isNull("username") ? null : jobject
							.getString("username");
					// 当前这条记录的挑战发起者的key
					String friendresult_userkey = jobject.isNull("userkey") ? null : jobject
							.getString("userkey");
					// 当前这条记录所对应的这局挑战在服务器数据库中对应的id
					String friendresult_resultid = jobject.isNull("resultid") ? null : jobject
							.getString("resultid");
					String comment1 = null;
					String comment2 = null;
					// comment1 always holds the text matching this record's result and comment2
					// the opposite one: winmsg first when result is "1", losemsg first for any
					// other value.
					if (friendresult_result.equals("1")) {
						// 挑战成功
						comment1 = jobject.isNull("winmsg") ? null : jobject.getString("winmsg");
						comment2 = jobject.isNull("losemsg") ? null : jobject.getString("losemsg");
					} else {
						// 挑战失败
						comment1 = jobject.isNull("losemsg") ? null : jobject.getString("losemsg");
						comment2 = jobject.isNull("winmsg") ? null : jobject.getString("winmsg");
					}
					// 题目分类
					JSONObject jobject6 = jobject.isNull("topic") ? null : jobject
							.getJSONObject("topic");
					String subject = jobject6.getString("subject");
					String friendresult_endtime2 = jobject.isNull("endtime") ? null : jobject
							.getString("endtime");

					// 存入数据库
					ContentValues values = new ContentValues();
					values.put("id", friendresult_id);
					values.put("username", friendresult_username);
					values.put("targetusername", friendresult_targetusername);
					values.put("userkey", friendresult_userkey);
					values.put("targetuserkey", friendresult_targetuserkey);
					values.put("result", friendresult_result);
					values.put("topround", friendresult_topround);
					values.put("endtime", friendresult_endtime2);
					values.put("comment1", comment1);
					values.put("comment2", comment2);
					values.put("subject", subject);
					values.put("resultid", friendresult_resultid);
					values.put("updatetime", updatetime);
					JSONArray commentarray = object.isNull("comment") ? null : object
							.getJSONArray("comment");
					// 用来接收评论信息的
					String comment_comment = null;
					String comment_name = null;
					String comment_fdid = null;
					for (int j = 0; commentarray != null && j < commentarray.length(); j++) {
						if (commentarray.isNull(j))
							continue;
						JSONObject friendresult1 = commentarray.getJSONObject(j);
						String comment_name2 = friendresult1.isNull("name") ? null : friendresult1
								.getString("name");
						String comment_comment2 = friendresult1.isNull("content") ? null
								: friendresult1.getString("content");
						String comment_fdid2 = friendresult1.isNull("fdid") ? null : friendresult1
								.getString("fdid");
						if (comment_comment == null) {
							comment_comment = comment_comment2;
						} else {
							// Comments are packed into three parallel strings joined by
							// QWUtil.mFenGe, one entry per non-null comment, so the i-th piece of
							// content, commentname and fdid belong together. Readers must split on
							// the same separator.
							comment_comment += QWUtil.mFenGe + comment_comment2;
						}
						if (comment_name == null) {
							comment_name = comment_name2;
						} else {
							comment_name += QWUtil.mFenGe + comment_name2;
						}
						if (comment_fdid == null) {
							comment_fdid = comment_fdid2;
						} else {
							comment_fdid += QWUtil.mFenGe + comment_fdid2;
						}
					}
					values.put("content", comment_comment);
					values.put("commentname", comment_name);
					values.put("fdid", comment_fdid);
					// 点赞信息
					JSONArray likearray = object.isNull("like") ? null : object
							.getJSONArray("like");
					int size = likearray.length();
					StringBuilder name = new StringBuilder();
					// 判断这条记录是否可赞
					boolean isCanLike = true;
					for (int k = 0; likearray != null && k < size; k++) {
						if (likearray.isNull(k))
							continue;
						JSONObject friendresult2 = likearray.getJSONObject(k);
						String likes = friendresult2.isNull("name") ? null : friendresult2
								.getString("name");
						// Names are joined with commas except after the last index; a null entry
						// at the last index is skipped, so with two likes and a null third the
						// result ends in a trailing comma, e.g. "a,b,".
						if (k == size - 1) {
							name = name.append(likes);
						} else {
							name = name.append(likes).append(",");
						}
						// 判断这条记录是否已经赞过,即fdid是否与自己的key值相等
						String fdid = friendresult2.isNull("fdid") ? null : friendresult2
								.getString("fdid");
						// A like whose fdid equals the current user's key marks the record as
						// already liked.
						if (fdid != null && fdid.equals(QWUtil.mUserKey)) {
							isCanLike = false;
						}
					}
					String likename = null;
					// With no likes likename stays null rather than an empty string.
					if (size != 0) {
						likename = name.toString();
					}
					// 加到数据库中
					values.put("likename", likename);
					// canclick is only written when the user has liked; otherwise the column keeps
					// whatever default or earlier value it had, which matters on the update path.
					if (!isCanLike) {
						values.put("canclick", "0");
					}
					long insert = mSqliteDB.insert("friendbattle", null, values);
					// SQLiteDatabase.insert returns -1 on failure, taken here as the row already
					// existing; the same values are then written over the row with that id, so a
					// repeated server record refreshes the local one rather than being dropped.
					if (insert == -1l) {
						mSqliteDB.update("friendbattle", values, "id = ? ",
								new String[] { friendresult_id });
					}
				}
				Message msg = Message.obtain();
				msg.what = whichHander;
				myHandler.sendMessage(msg);
			} else {
				Message msg = Message.obtain();
				msg.what = whichHander;
				myHandler.sendMessage(msg);
			}
		}
	}

	// 钻石信息
	public void sendDiamond(Context ctx, int whichHander, Handler myHandler,
			String content) throws Exception {
		// mContext is only set by getBattleFriendList, so this method, BuyGift and TaskAnswerWin
		// need that call to have run on this instance first; ctx is not used here.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		JSONObject jobj_user = new JSONObject(content);
		String msg = jobj_user.getString("message");
		// -1 stands for "no balance sent"; only zero or above is stored, but arg1 carries the raw
		// value, -1 included, to the handler.
		int msonry = jobj_user.isNull("msonry") ? -1 : jobj_user.getInt("msonry");
		if(msonry >= 0) {
			QWUtil.mUserMsonry = msonry + "";
			mEditor.putString("user_msonry", msonry + "");
			mEditor.commit();			
		}

		Message message = Message.obtain();
		message.what = whichHander;
		message.obj = msg;
		message.arg1 = msonry;
		myHandler.sendMessage(message);
	}

	// 购买，返回题目
	public void Buy(Context ctx, int whichHander, Handler myHandler, String content)
			throws Exception {
		JSONObject jobj_user = new JSONObject(content);
		String topic = jobj_user.getString("topic");
		Message msg = Message.obtain();
		msg.what = whichHander;
		msg.obj = topic;
		myHandler.sendMessage(msg);
	}

	// 购买道具礼包
	public void BuyGift(Context ctx, int whichHander, Handler myHandler,
			String content) throws Exception {
		JSONObject jobj_user = new JSONObject(content);
		// props is required: if it is missing, job is null and the next line throws. Each prop
		// count falls back to "0", so every count and the balance is overwritten on each purchase.
		JSONObject job = jobj_user.isNull("props") ? null : jobj_user.getJSONObject("props");
		String user_change = job.isNull("change") ? "0" : job.getString("change");
		String user_remove = job.isNull("remove") ? "0" : job.getString("remove");
		String user_percent = job.isNull("percent") ? "0" : job.getString("percent");
		String user_pass = job.isNull("pass") ? "0" : job.getString("pass");
		String user_back = job.isNull("back") ? "0" : job.getString("back");
		String user_lottery = job.isNull("lottery") ? "0" : job.getString("lottery");
		String user_msonry = jobj_user.isNull("msonry") ? "0" : jobj_user.getString("msonry");
		String message = jobj_user.isNull("message") ? "" : jobj_user.getString("message");
		
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		if(mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		mEditor.putString("user_change", user_change);
		mEditor.putString("user_remove", user_remove);
		mEditor.putString("user_percent", user_percent);
		mEditor.putString("user_pass", user_pass);
		mEditor.putString("user_back", user_back);
		mEditor.putString("user_lottery", user_lottery); 
		mEditor.putString("user_msonry", user_msonry); 
		mEditor.commit();
		QWUtil.mUserMsonry = user_msonry;
		QWUtil.mUserChange = user_change;
		QWUtil.mUserRemove = user_remove;
		QWUtil.mUserPercent = user_percent;
		QWUtil.mUserPass = user_pass;
		QWUtil.mUserBack = user_back;
		QWUtil.mUserLottery = user_lottery;
		Message msg = Message.obtain();
		msg.obj = message;
		msg.what = whichHander;
		myHandler.sendMessage(msg);
	}

	// 获取闯关题目
	public void TaskAnswerWin(Context ctx, int whichHander, Handler myHandler,String content) throws Exception{
		// The map is cleared before parsing, so if an exception follows, readers see an empty map
		// rather than data from the previous round.
		QWUtil.mAnswerWinMap.clear();
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		JSONObject jobj_user = new JSONObject(content);

		try {
			String rightanswer = jobj_user.isNull("rightanswer") ? null : jobj_user.getString("rightanswer");
			String taskend = jobj_user.isNull("taskend") ? "" : jobj_user.getString("taskend");
			// 添加当前挑战者的钻石
			String user_msonry = jobj_user.isNull("msonry") ? "" : jobj_user.getString("msonry");
			if(user_msonry != null && !user_msonry.equals("")) {
				QWUtil.mUserMsonry = user_msonry;
				mEditor.putString("user_msonry", user_msonry);
			}
			// 学院类型
			String cur_type = jobj_user.isNull("cur_type") ? null : jobj_user.getString("cur_type");
			if(cur_type != null) {
				QWUtil.mCollegeType = cur_type;
			}
			// 增加头衔等级
			String user_title = jobj_user.isNull("title") ? "" : jobj_user.getString("title");
			// The != "" test compares references; the equals test after it is the check that
			// actually decides.
			if(user_title != "" && !user_title.equals("")) {
				QWUtil.mUserTitle = user_title;
				mEditor.putString("user_title", user_title);
			}
			String user_grade = jobj_user.isNull("grade") ? "" : jobj_user.getString("grade");
			if(user_grade != "" && !user_grade.equals("")){
				QWUtil.mUserGrade = user_grade;
				mEditor.putString("user_grade", user_grade);
			}
			// 接收key,value
			JSONArray task = jobj_user.isNull("task") ? null : jobj_user.getJSONArray("task");
			if (task != null) {
				int length = task.length();
				// Each task entry must carry tid and n; getString throws on a missing key, and the
				// JSONException is caught below, so later fields and the commit are skipped.
				for (int i = 0; i < length; i++) {
					JSONObject object2 = task.getJSONObject(i);
					String tid = object2.getString("tid");
					String n = object2.getString("n");
					SQLiteHelper.updateTaskList(ctx, tid, n);
					
				}
			}
			// 如果任务已完成，则把数据存到sp文件中
			if (taskend.equals("1") && cur_type != null) {
					mEditor.putString("collegetype", cur_type);
			}
			// 获取题目
			JSONArray topic = jobj_user.isNull("topic") ? null : jobj_user.getJSONArray("topic");
			
			// topic is required; a missing array gives a NullPointerException, which the
			// JSONException catch does not handle.
			QWUtil.mAnswerWinMap.put("topic", topic.toString());
			QWUtil.mAnswerWinMap.put("rightanswer", rightanswer);
			QWUtil.mAnswerWinMap.put("cur_type", cur_type);
			QWUtil.mAnswerWinMap.put("taskend", taskend);
			// 获取道具积分礼包
			JSONObject props = jobj_user.isNull("props") ? null : jobj_user.getJSONObject("props");
			if (props != null) {
				String user_change = props.isNull("change") ? "" : props
						.getString("change");
				String user_remove = props.isNull("remove") ? "" : props
						.getString("remove");
				String user_percent = props.isNull("percent") ? "" : props
						.getString("percent");
				String user_pass = props.isNull("pass") ? "" : props
						.getString("pass");
				String user_back = props.isNull("back") ? "" : props.getString("back");

				String user_lottery = props.isNull("lottery") ? "" : props
						.getString("lottery");
				// 修改抽奖机会
				if (user_lottery != null && !user_lottery.equals("")) {
					QWUtil.mUserLottery = user_lottery.toString();
					mEditor.putString("user_lottery", user_lottery.toString());
				}
				// 修改换题机会
				if (user_change != null && !user_change.equals("")) {
					QWUtil.mUserChange = user_change.toString();
					mEditor.putString("user_change", user_change.toString());

				}
				// 修改删题机会
				if (user_remove != null && !user_remove.equals("")) {
					QWUtil.mUserRemove = user_remove.toString();
					mEditor.putString("user_remove", user_remove.toString());
				}
				// 修改百分比机会
				if (user_percent != null && !user_percent.equals("")) {
					QWUtil.mUserPercent = user_percent.toString();
					mEditor.putString("user_percent", user_percent.toString());
				}
				// 修改直接过关机会
				if (user_pass != null && !user_pass.equals("")) {
					QWUtil.mUserPass = user_pass.toString();
					mEditor.putString("user_pass", user_pass.toString());
				}
				// 修改遁地幻身机会
				if (user_back != null && !user_back.equals("")) {
					QWUtil.mUserBack = user_back.toString();
					mEditor.putString("user_back", user_back.toString());
				}
			}
			// One commit stores the balance, title, grade, collegetype and props together; if
			// parsing fails before this point, none of those edits reach the file, though the
			// QWUtil fields set earlier keep their new values.
			mEditor.commit();
		} catch(JSONException e) {
			e.printStackTrace();
		}
		// The handler is notified even after a caught JSONException, so it must handle a partly
		// filled or empty mAnswerWinMap.
		Message msg = Message.obtain();
		msg.what = whichHander;
		myHandler.sendMessage(msg);
	}

}
