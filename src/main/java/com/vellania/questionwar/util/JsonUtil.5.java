package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses server JSON responses for the question-war game (win, lose, timeout and prop lists)
 * and stores the results in preferences, the local database and the shared answer maps.
 */
public class JsonUtil {
	/**
	 * Opened on the "isfirst" preferences file the first time any answer handler runs.
	 */
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	private Context mContext = null;

	/**
	 * Handles the response for a won answer round.
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void AnswerWin(Context aContext, final int aSendId,
			final Handler aHandler, final String jsonStr) throws Exception {
		// The preferences and editor are created lazily on first use and reused by every handler
		// method of this instance.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		// Cleared first so no key from an earlier round survives into this result.
		QWUtil.mAnswerWinMap.clear();
		JSONObject jsonObject = new JSONObject(jsonStr);

		// Each prop count is written only when the server sends a non-empty value. A missing or
		// null field leaves the earlier count in both QWUtil and preferences.
		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		if (props != null) {
			String change = props.isNull("change") ? "" : props.getString("change");
			String remove = props.isNull("remove") ? "" : props.getString("remove");
			String percent = props.isNull("percent") ? "" : props.getString("percent");
			String pass = props.isNull("pass") ? "" : props.getString("pass");
			String back = props.isNull("back") ? "" : props.getString("back");
			if (null != change && !change.equals("")) {
				QWUtil.mUserChange = change;
				mEditor.putString("user_change", change);
			}

			if (null != remove && !remove.equals("")) {
				QWUtil.mUserRemove = remove;
				mEditor.putString("user_remove", remove);
			}

			if (null != percent && !percent.equals("")) {
				QWUtil.mUserPercent = percent;
				mEditor.putString("user_percent", percent);
			}

			if (null != pass && !pass.equals("")) {
				QWUtil.mUserPass = pass;
				mEditor.putString("user_pass", pass);
			}

			if (null != back && !back.equals("")) {
				QWUtil.mUserBack = back;
				mEditor.putString("user_back", back);
			}
		}

		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if (null != msonry && !msonry.equals("")) {
			QWUtil.mUserMsonry = msonry;
			mEditor.putString("user_msonry", msonry);
		}

		// One commit covers all the puts above. It writes synchronously, so preferences are
		// already persisted when the handler message is delivered.
		mEditor.commit();

		String topic = jsonObject.isNull("topic") ? null : jsonObject.getString("topic");
		String rightanswer = jsonObject.isNull("rightanswer") ? null : jsonObject.getString("rightanswer");
		String answertimeout = jsonObject.isNull("answertimeout") ? null : jsonObject.getString("answertimeout");
		int roundscore = jsonObject.isNull("roundscore") ? null : jsonObject.getInt("roundscore");
		int poolscore = jsonObject.isNull("poolscore") ? null : jsonObject.getInt("poolscore");
		String win = jsonObject.isNull("win") ? null : jsonObject.getString("win");
		String lose = jsonObject.isNull("lose") ? null : jsonObject.getString("lose");
		if (!jsonObject.isNull("rank_change")) {
			jsonObject.getString("rank_change");
		}
		if (!jsonObject.isNull("country_total_rank")) {
			jsonObject.getString("country_total_rank");
		}
		// Fixed status text ("waiting for the opponent to answer") stored as this row's curtopic.
		String curtopic = "等待对方答题";

		// These two puts must stay above the additions below. They keep the per-round values under
		// "roundscore" and "poolscore", while "myscore" and "prizepool" get the totals.
		QWUtil.mAnswerWinMap.put("roundscore", roundscore + "");
		QWUtil.mAnswerWinMap.put("poolscore", poolscore + "");
		// The turn passes to the opponent, so the stored round is one past the round in
		// mAnswerInfoMap. The key must hold a numeric string, or parseInt throws.
		int round = Integer.parseInt(QWUtil.mAnswerInfoMap.get("round"));
		round++;
		// From here on, poolscore and roundscore are running totals, not per-round values. For
		// example, a prizepool of 30 plus a poolscore of 10 gives 40, and a myscore of 120 plus a
		// roundscore of 15 gives 135.
		poolscore += Integer.parseInt(QWUtil.mAnswerInfoMap.get("prizepool"));
		roundscore += Integer.parseInt(QWUtil.mAnswerInfoMap.get("myscore"));

		QWUtil.mAnswerWinMap.put("tusername", QWUtil.mAnswerInfoMap.get("tusername"));
		QWUtil.mAnswerWinMap.put("tuserkey", QWUtil.mAnswerInfoMap.get("tuserkey"));
		QWUtil.mAnswerWinMap.put("tuserscore", QWUtil.mAnswerInfoMap.get("tuserscore"));
		QWUtil.mAnswerWinMap.put("resultid", QWUtil.mAnswerInfoMap.get("resultid"));
		QWUtil.mAnswerWinMap.put("round", round + "");
		QWUtil.mAnswerWinMap.put("topicjson", topic);
		QWUtil.mAnswerWinMap.put("rightanswer", rightanswer);
		QWUtil.mAnswerWinMap.put("answertimeout", answertimeout);
		QWUtil.mAnswerWinMap.put("myscore", roundscore + "");
		QWUtil.mAnswerWinMap.put("prizepool", poolscore + "");
		QWUtil.mAnswerWinMap.put("win", win);
		QWUtil.mAnswerWinMap.put("lose", lose);

		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		ContentValues targetValues = new ContentValues();
		targetValues.put("tuserid", QWUtil.mAnswerInfoMap.get("tuserid"));
		targetValues.put("tusername", QWUtil.mAnswerInfoMap.get("tusername"));
		targetValues.put("tuserkey", QWUtil.mAnswerInfoMap.get("tuserkey"));
		targetValues.put("curtopic", curtopic);
		// The row is stamped with the current time under rorder, so the latest round is recorded
		// with each upsert.
		targetValues.put("rorder", Util.getCurrentTime());
		targetValues.put("round", round);
		targetValues.put("topicjson", topic);
		targetValues.put("prizepool", poolscore);
		targetValues.put("myscore", roundscore);
		targetValues.put("tuserscore", QWUtil.mAnswerInfoMap.get("tuserscore"));

		// Upsert keyed on tuserid. update returns the number of rows changed, so an insert happens
		// only when no row exists yet for this opponent.
		if (mSqliteDB.update("targetlist", targetValues, "tuserid = ? ",
				new String[] { QWUtil.mAnswerInfoMap.get("tuserid") }) == 0) {
			mSqliteDB.insert("targetlist", null, targetValues);
		}
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}


	/**
	 * Handles the response for a lost answer round.
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void AnswerLose(Context aContext, final int aSendId,
			final Handler aHandler, final String jsonStr) throws Exception {
		SqliteDB.getInstance(mContext);
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		// Unlike AnswerWin, the scores are kept as the raw strings from the response and are not
		// added to any totals.
		JSONObject jsonObject = new JSONObject(jsonStr);
		String shareid = jsonObject.isNull("shareid") ? null : jsonObject.getString("shareid");
		String rightanswer = jsonObject.isNull("rightanswer") ? null : jsonObject.getString("rightanswer");
		String answertimeout = jsonObject.isNull("answertimeout") ? null : jsonObject.getString("answertimeout");
		String roundscore = jsonObject.isNull("roundscore") ? null : jsonObject.getString("roundscore");
		String poolscore = jsonObject.isNull("poolscore") ? null : jsonObject.getString("poolscore");
		String win = jsonObject.isNull("win") ? null : jsonObject.getString("win");
		String lose = jsonObject.isNull("lose") ? null : jsonObject.getString("lose");

		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		if (props != null) {
			String change = props.isNull("change") ? "" : props.getString("change");
			String remove = props.isNull("remove") ? "" : props.getString("remove");
			String percent = props.isNull("percent") ? "" : props.getString("percent");
			String pass = props.isNull("pass") ? "" : props.getString("pass");
			String back = props.isNull("back") ? "" : props.getString("back");
			if (null != change && !change.equals("")) {
				QWUtil.mUserChange = change;
				mEditor.putString("user_change", change);
			}

			if (null != remove && !remove.equals("")) {
				QWUtil.mUserRemove = remove;
				mEditor.putString("user_remove", remove);
			}

			if (null != percent && !percent.equals("")) {
				QWUtil.mUserPercent = percent;
				mEditor.putString("user_percent", percent);
			}

			if (null != pass && !pass.equals("")) {
				QWUtil.mUserPass = pass;
				mEditor.putString("user_pass", pass);
			}

			if (null != back && !back.equals("")) {
				QWUtil.mUserBack = back;
				mEditor.putString("user_back", back);
			}
		}

		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if (null != msonry && !msonry.equals("")) {
			QWUtil.mUserMsonry = msonry;
			mEditor.putString("user_msonry", msonry);
		}

		mEditor.commit();

		// Cleared before filling, so the lose map holds only this response's keys.
		QWUtil.mAnswerLoseMap.clear();
		QWUtil.mAnswerLoseMap.put("resultid", QWUtil.mAnswerInfoMap.get("resultid"));
		QWUtil.mAnswerLoseMap.put("shareid", shareid);
		// "relusid" always carries the same value as "shareid".
		QWUtil.mAnswerLoseMap.put("relusid", shareid);
		QWUtil.mAnswerLoseMap.put("rightanswer", rightanswer);
		QWUtil.mAnswerLoseMap.put("answertimeout", answertimeout);
		QWUtil.mAnswerLoseMap.put("roundscore", roundscore);
		QWUtil.mAnswerLoseMap.put("poolscore", poolscore);
		QWUtil.mAnswerLoseMap.put("win", win);
		QWUtil.mAnswerLoseMap.put("lose", lose);

		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}

	/**
	 * Handles the response for an answer round that timed out.
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void AnswerTimeOut(Context aContext, final int aSendId,
			final Handler aHandler, final String jsonStr) throws Exception {
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		String shareid = jsonObject.isNull("shareid") ? null : jsonObject.getString("shareid");
		String rightanswer = jsonObject.isNull("rightanswer") ? null : jsonObject.getString("rightanswer");
		String answertimeout = jsonObject.isNull("answertimeout") ? null : jsonObject.getString("answertimeout");
		String roundscore = jsonObject.isNull("roundscore") ? null : jsonObject.getString("roundscore");
		String poolscore = jsonObject.isNull("poolscore") ? null : jsonObject.getString("poolscore");
		String win = jsonObject.isNull("win") ? null : jsonObject.getString("win");
		String lose = jsonObject.isNull("lose") ? null : jsonObject.getString("lose");

		// This map is not cleared. Each of these seven keys is overwritten every call and holds
		// null when the field is absent or null.
		QWUtil.mAnswerTimeOutMap.put("shareid", shareid);
		QWUtil.mAnswerTimeOutMap.put("rightanswer", rightanswer);
		QWUtil.mAnswerTimeOutMap.put("answertimeout", answertimeout);
		QWUtil.mAnswerTimeOutMap.put("roundscore", roundscore);
		QWUtil.mAnswerTimeOutMap.put("poolscore", poolscore);
		QWUtil.mAnswerTimeOutMap.put("win", win);
		QWUtil.mAnswerTimeOutMap.put("lose", lose);

		// The same rules as in AnswerWin apply: only non-empty values replace the stored prop
		// counts and the "msonry" value.
		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		if (props != null) {
			String change = props.isNull("change") ? "" : props.getString("change");
			String remove = props.isNull("remove") ? "" : props.getString("remove");
			String percent = props.isNull("percent") ? "" : props.getString("percent");
			String pass = props.isNull("pass") ? "" : props.getString("pass");
			String back = props.isNull("back") ? "" : props.getString("back");
			if (null != change && !change.equals("")) {
				QWUtil.mUserChange = change;
				mEditor.putString("user_change", change);
			}

			if (null != remove && !remove.equals("")) {
				QWUtil.mUserRemove = remove;
				mEditor.putString("user_remove", remove);
			}

			if (null != percent && !percent.equals("")) {
				QWUtil.mUserPercent = percent;
				mEditor.putString("user_percent", percent);
			}

			if (null != pass && !pass.equals("")) {
				QWUtil.mUserPass = pass;
				mEditor.putString("user_pass", pass);
			}

			if (null != back && !back.equals("")) {
				QWUtil.mUserBack = back;
				mEditor.putString("user_back", back);
			}
		}

		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if (null != msonry && !msonry.equals("")) {
			QWUtil.mUserMsonry = msonry;
			mEditor.putString("user_msonry", msonry);
		}

		mEditor.commit();

		// Only the message id is sent. Receivers read the results from mAnswerTimeOutMap.
		aHandler.sendEmptyMessage(aSendId);
	}

	
	
	/**
	 * Stores the prop and gift lists from the response in the local database.
	 * @param aContext
	 * @param aSendId
	 * @param aHandler
	 * @param jsonStr
	 * @throws Exception
	 */
	public void getProps(Context aContext, final int aSendId,
			final Handler aHandler, final String jsonStr) throws Exception {
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);

		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray propslist = jsonObject.isNull("props") ? null : jsonObject
				.getJSONArray("props");
		for (int i = 0; i < propslist.length(); i++) {

			ContentValues propValues = new ContentValues();
			JSONObject propObject = propslist.getJSONObject(i);
			String id = propObject.isNull("id") ? null : propObject
					.getString("id");
			String price = propObject.isNull("price") ? null : propObject
					.getString("price");
			String originalprice = propObject.isNull("originalprice") ? null
					: propObject.getString("originalprice");
			String msonry = propObject.isNull("msonry") ? null : propObject
					.getString("msonry");
			String info = propObject.isNull("info") ? null : propObject
					.getString("info");
			String state = propObject.isNull("state") ? null : propObject
					.getString("state");
			String updatetime = propObject.isNull("updatetime") ? null
					: propObject.getString("updatetime");

			String pextnum = propObject.isNull("pextnum") ? null : propObject
					.getString("pextnum");
			String order = propObject.isNull("order") ? null : propObject
					.getString("order");

			JSONObject giftObject = propObject.isNull("gift") ? null
					: propObject.getJSONObject("gift");

			propValues.put("id", id);
			propValues.put("price", price);
			propValues.put("originalprice", originalprice);
			propValues.put("msonry", msonry);
			propValues.put("info", info);
			propValues.put("state", state);
			propValues.put("updatetime", updatetime);
			propValues.put("pextnum", pextnum);
			// The column is named "orders" because ORDER is an SQL keyword.
			propValues.put("orders", order);

			// The gift columns are set only when a gift object is present. Otherwise the update
			// leaves any gift columns already stored in that row untouched.
			if (giftObject != null) {
				String gifttype = giftObject.isNull("type") ? null : giftObject
						.getString("type");
				String giftnum = giftObject.isNull("num") ? null : giftObject
						.getString("num");
				String giftdesc = giftObject.isNull("desc") ? null : giftObject
						.getString("desc");

				propValues.put("gifttype", gifttype);
				propValues.put("giftnum", giftnum);
				propValues.put("giftdesc", giftdesc);
			}

			// Upsert keyed on the prop id. Rows for props missing from this response are never
			// removed.
			if (mSqliteDB.update("prop", propValues, "id = ? ",
					new String[] { id }) == 0) {
				mSqliteDB.insert("prop", null, propValues);
			}
		}

		JSONArray giftlist = jsonObject.isNull("gift") ? null : jsonObject
				.getJSONArray("gift");
		for (int i = 0; i < giftlist.length(); i++) {
			JSONObject giftObject = giftlist.getJSONObject(i);
			String id = giftObject.isNull("id") ? null : giftObject
					.getString("id");
			String price = giftObject.isNull("price") ? null : giftObject
					.getString("price");
			String title = giftObject.isNull("title") ? null : giftObject
					.getString("title");

			String type = giftObject.isNull("type") ? null : giftObject
					.getString("type");
			String num = giftObject.isNull("num") ? null : giftObject
					.getString("num");
			String desc = giftObject.isNull("desc") ? null : giftObject
					.getString("desc");

			ContentValues giftValue = new ContentValues();
			giftValue.put("id", id);
			giftValue.put("price", price);
			giftValue.put("title", title);
			giftValue.put("gifttype", type);
			giftValue.put("num", num);
			giftValue.put("desc", desc);

			// Upsert keyed on the gift id, the same way as props. The JSON "type" field is stored
			// in the gifttype column.
			if (mSqliteDB.update("gift", giftValue, "id = ? ",
					new String[] { id }) == 0) {
				mSqliteDB.insert("gift", null, giftValue);
			}
		}

		// This is the only method here that tolerates a null handler. When it is null, the
		// database is still updated but nobody is notified.
		if (aHandler != null) {
			Message message = Message.obtain();
			message.what = aSendId;
			aHandler.sendMessage(message);
		}
	}

}
