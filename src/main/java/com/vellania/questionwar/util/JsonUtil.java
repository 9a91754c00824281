/*
 * Turns JSON replies from the game server into local state: static fields on QWUtil, keys in the
 * "isfirst" SharedPreferences file and rows in SqliteDB tables, then signals the UI with a Message
 * whose what is a caller-chosen id, sent either to a passed Handler or through
 * QWUtil.handlerSendMessages. poll is the entry point for the polled event list; it reads each
 * entry's type and hands the payload to a poll_ helper, to MM_Pay_Success or MM_Pay_Fail, or
 * builds a Message inline, and it asks QWUtil.toPoll for another round when the server reports
 * items remaining. The other public methods each parse one kind of request reply and share the
 * singleton's cached context, preferences and editor, so handlers that read mContext without
 * setting it depend on an earlier call having stored one. Methods declared to throw Exception let
 * parse errors escape to their caller, usually before any message is sent, while the poll_ helpers
 * that parse JSON catch JSONException and only print it.
 */
package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.vellania.questionwar.socket.NewHttp;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.os.Handler;
import android.app.Activity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Json数据工具类
 */
public class JsonUtil {

    /**
     * Lazily created shared instance returned by getInstance; callers that go through getInstance
     * share the cached mContext, mSharedPreferences and mEditor below, so state set by one reply
     * handler is visible to the next.
     */
    private static JsonUtil instance = null;

    /**
     * Handle to the "isfirst" preferences file, opened by whichever method needs it first and
     * reused afterwards. Some methods pass mode 0 and others Context.MODE_PRIVATE or
     * Activity.MODE_PRIVATE; these are the same constant, so the same file in the same mode
     * results either way.
     */
    private SharedPreferences mSharedPreferences = null;
    /**
     * Editor kept across calls rather than created per method. Puts made by one method stay
     * pending on it until some method calls commit, so a method that stops with an exception
     * before its own commit can have its puts committed later by an unrelated handler.
     */
    private SharedPreferences.Editor mEditor = null;
    /**
     * Context from the most recent setter. poll, most poll_ helpers, EngineLoginBack,
     * getBattleFriendList and the three Award_ methods assign it; the other reply handlers and
     * poll_Message only read it for SqliteDB.getInstance or getSharedPreferences, so one of the
     * setters has to have run first or those reads see null.
     */
    private Context mContext = null;

    /**
     * Creates the instance on the first call and returns that same object on later calls, so the
     * cached context, preferences and editor persist for as long as the class stays loaded.
     */
    public static JsonUtil getInstance() {
        if (instance == null) {
            instance = new JsonUtil();
        }
        return instance;
    }

    /**
     * 处理poll返回的数据
     *
     * @param aContext
     * @param jsonString
     */
    public void poll(Context aContext, String jsonString) throws Exception {

        // The context is cached first because the helpers below are handed mContext and several
        // later reply handlers read it without setting it themselves.
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        // Opens preferences and an editor on first use; the second check covers a cached
        // preferences handle without an editor, so mEditor is non-null before the puts below.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        // polltime, remain and list are required: a missing one makes getLong, getInt or
        // getJSONArray throw JSONException out of poll before any entry is processed. polltime
        // goes both to QWUtil.mPollTime and to the "polltime" key, which Config later reads back
        // to choose the poll start time.
        JSONObject response = new JSONObject(jsonString);
        long polltime = response.getLong("polltime");
        int remain = response.getInt("remain");
        QWUtil.mPollTime = polltime;
        mEditor.putLong("polltime", polltime);
        mEditor.putInt("remain", remain);
        mEditor.commit();

        // Entries are processed in array order; each carries a type string and a data payload
        // whose JSON kind depends on the type, so the branches below call getJSONObject,
        // getJSONArray or getString to match it, and a payload of the wrong kind throws.
        JSONArray pollList = response.getJSONArray("list");
        JSONObject object = null;

        for (int i = 0; i < pollList.length(); i++) {
            object = pollList.getJSONObject(i);
            // The type is compared against the known names in turn; a type that matches none of
            // them falls through the chain and the entry is ignored. Any exception thrown while
            // handling an entry leaves poll at once, so later entries and the remain check at the
            // end are skipped for this reply.
            String type = object.getString("type");

            // challenge_success stores the win through poll_Challenge_Success first and only then
            // sends message 2008, so a receiver reacting to the message can already read the new
            // myresult row and the queued change lists.
            if (type.equals("challenge_success")) {// 挑战成功

                JSONObject data = object.getJSONObject("data");
                poll_Challenge_Success(mContext, data);
                QWUtil.handlerSendMessages(2008);

            } else if (type.equals("challenge_wasright")) {// 我已经回答让别人我回答正确

                JSONObject data = object.getJSONObject("data");
                poll_Challenge_Wasright(mContext, data);
                // After the row is stored, tuserkey, resultid and round are read again for the
                // message; a JSON null becomes an empty string, so each value in the map handed on
                // is non-null.
                String tuserkey = "";
                String resultid = "";
                String round = "";
                if (data.isNull("tuserkey")) {
                    tuserkey = "";
                } else {
                    tuserkey = (String) data.getString("tuserkey");
                }
                if (data.isNull("resultid")) {
                    resultid = "";
                } else {
                    resultid = (String) data.getString("resultid");
                }
                if (data.isNull("round")) {
                    round = "";
                } else {
                    round = (String) data.getString("round");
                }

                HashMap<String, String> aMap = new HashMap<String, String>();
                aMap.put("tuserkey", tuserkey);
                aMap.put("resultid", resultid);
                aMap.put("round", round);

                // Message.obtain takes a message from the platform pool; what and obj are filled
                // in before the hand-off and the map is not used again here, so the receiver owns
                // it.
                Message message = Message.obtain();
                message.what = 2007;
                message.obj = aMap;
                QWUtil.handlerSendMessages(message);

            } else if (type.equals("challenge")) {// 有人向我挑战

                // poll_Challenge files the challenger into fightlist or targetlist according to
                // ismyturn before message 2006 goes out; an empty ismyturn leaves both tables as
                // they were, yet the message is still sent.
                JSONObject data = object.getJSONObject("data");
                poll_Challenge(mContext, data);
                QWUtil.handlerSendMessages(2006);

            } else if (type.equals("userinfo")) {

                // userinfo sends no message; the refreshed profile is visible only through the
                // QWUtil fields and preference keys that poll_Userinfo writes.
                JSONObject data = object.getJSONObject("data");
                poll_Userinfo(mContext, data);

            } else if (type.equals("systemmessage")) {// 系统消息

                // For systemmessage the payload is a plain string rather than an object;
                // poll_Message uses it to pick which new-message flag to raise and then requests
                // the message list.
                String data = object.getString("data");
                poll_Message(mContext, data);
                QWUtil.handlerSendMessages(2003);

            } else if (type.equals("promptbox")) {

                // poll_PromptBox saves the prompt's title and text to preferences before message
                // 2005, so the receiver can read them back from "promptbox_title" and
                // "promptbox_text".
                JSONObject data = object.getJSONObject("data");
                poll_PromptBox(mContext, data);
                QWUtil.handlerSendMessages(2005);

            } else if (type.equals("configtext")) {// 配置文字

                // No payload is read for configtext; the entry triggers a fresh request to the
                // config endpoint for the current user key, and that reply is tagged with request
                // id 1006 instead of being parsed inside this loop.
                final String url = QWUtil.getURL("config",
                        QWUtil.mUserKey).toString();
                // Both sides of these comparisons are string literals, so the first test is false
                // and the second true: only the NewHttp branch runs and NetThread is not started.
                // The same pattern recurs in poll_Refresh_Api, poll_Message and LoginQWServer.
                if ("socket".equals("http")) {
                    new NetThread(aContext, 1006, url, null).start();    //发送请求，返回1006
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(aContext).SendMessage(aContext, 1006, url,
                            null);
                }

            } else if (type.equals("announcement")) {// 公告

                // The announcement payload is an array of announcement objects; poll_Announcement
                // upserts them into the announcement table by id before message 2001.
                JSONArray data = object.getJSONArray("data");
                poll_Announcement(mContext, data);
                QWUtil.handlerSendMessages(2001);

            } else if (type.equals("task")) {

                JSONArray data = object.getJSONArray("data");

            } else if (type.equals("announce_web")) {// 网页公告

                // Only url is read from the web announcement payload, and it is sent as the
                // message object with what 2002; getString throws when url is absent, which ends
                // poll for the rest of this reply.
                JSONObject data = object.getJSONObject("data");
                String url = data.getString("url");

                Message message = Message.obtain();
                message.what = 2002;
                message.obj = url;
                QWUtil.handlerSendMessages(message);

            } else if (type.equals("refresh_api")) {// 更新数据

                // poll_Refresh_Api inspects the api field and re-requests the named data set; no
                // message is sent from this branch.
                JSONObject data = object.getJSONObject("data");
                poll_Refresh_Api(mContext, data);

            } else if (type.equals("yidongpayok")) {// 返回支付结果

                // Both payment results are forwarded as small maps through
                // QWUtil.handlerSendMessages, with id 1101 for the success payload and 1102 for
                // the failure payload, by MM_Pay_Success and MM_Pay_Fail.
                JSONObject data = object.getJSONObject("data");
                MM_Pay_Success(mContext, 1101, data);

            } else if (type.equals("yidongpayfail")) {// 返回支付结果

                JSONObject data = object.getJSONObject("data");
                MM_Pay_Fail(mContext, 1102, data);
            } else if (type.equals("yidonglogin")) {// 移动登陆

                // The outer userid selects whose login this is: the nested data object's userid
                // and key are copied into QWUtil.mMMUserID and QWUtil.mMMUserKey only when that
                // userid equals QWUtil.mUserID, and a null inner field is stored as an empty
                // string.
                JSONObject data = object.getJSONObject("data");
                String userid = "";
                JSONObject MMObject;
                if (data.isNull("userid")) {
                    userid = "";
                } else {
                    userid = data.getString("userid");
                }

                if (data.isNull("userid")) {
                    MMObject = null;
                } else {
                    MMObject = data.getJSONObject("data");
                }

                if (QWUtil.mUserID.equals(userid)) {
                    if (MMObject.isNull("userid")) {
                        QWUtil.mMMUserID = "";
                    } else {
                        QWUtil.mMMUserID = MMObject.getString("userid");
                    }

                    if (MMObject.isNull("key")) {
                        QWUtil.mMMUserKey = "";
                    } else {
                        QWUtil.mMMUserKey = MMObject.getString("key");
                    }
                }
            }
        }

        // remain is checked only after the whole list has been handled; any positive value starts
        // another poll through QWUtil.toPoll, so a reply with remain 3 leads to one more request,
        // whose own remain then decides whether to continue.
        if (remain > 0) {
            QWUtil.toPoll();
        }
    }

    /**
     * Poll 可接受挑战信息
     *
     * @param data
     */
    public void poll_Challenge(Context aContext, JSONObject data) {

        // The context is cached before the database handle is fetched, so SqliteDB.getInstance and
        // any later handler see this call's context.
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
            // Each field becomes an empty string when JSON null or absent, with one exception:
            // rorder falls back to "0", so the numeric parse further down receives digits when the
            // server omits it.
            String tuserid = "";
            String tusername = "";
            String tuserkey = "";
            String ismyturn = "";
            String curtopic = "";
            String rorder = "";
            String round = "";
            String topic = "";
            String prizepool = "";
            String myscore = "";
            String tuserscore = "";
            String resultid = "";
            if (data.isNull("tuserid")) {
                tuserid = "";
            } else {
                tuserid = data.getString("tuserid");
            }
            if (data.isNull("tusername")) {
                tusername = "";
            } else {
                tusername = data.getString("tusername");
            }
            if (data.isNull("tuserkey")) {
                tuserkey = "";
            } else {
                tuserkey = data.getString("tuserkey");
            }
            if (data.isNull("ismyturn")) {
                ismyturn = "";
            } else {
                ismyturn = data.getString("ismyturn");
            }
            if (data.isNull("curtopic")) {
                curtopic = "";
            } else {
                curtopic = data.getString("curtopic");
            }
            if (data.isNull("rorder")) {
                rorder = "0";
            } else {
                rorder = data.getString("rorder");
            }
            if (data.isNull("round")) {
                round = "";
            } else {
                round = data.getString("round");
            }
            if (data.isNull("topic")) {
                topic = "";
            } else {
                topic = data.getString("topic");
            }
            if (data.isNull("prizepool")) {
                prizepool = "";
            } else {
                prizepool = data.getString("prizepool");
            }
            if (data.isNull("myscore")) {
                myscore = "";
            } else {
                myscore = data.getString("myscore");
            }
            if (data.isNull("tuserscore")) {
                tuserscore = "";
            } else {
                tuserscore = data.getString("tuserscore");
            }
            if (data.isNull("resultid")) {
                resultid = "";
            } else {
                resultid = data.getString("resultid");
            }
            data.getString("resultid");
            // An empty ismyturn ends the method with no table touched; values other than "1" and
            // "0" also fall through both branches and leave the tables as they were.
            if (ismyturn == null || ismyturn.equals(""))
                return;
            if (ismyturn.equals("1")) {
                //我轮到挑战，说明此时的目标应该在 待匹配里，然后将其移动到fightlist中
                ContentValues ContentValues_fightlist = new ContentValues();
                ContentValues_fightlist.put("tuserid", tuserid);
                ContentValues_fightlist.put("tusername", tusername);
                ContentValues_fightlist.put("tuserkey", tuserkey);
                ContentValues_fightlist.put("ismyturn", ismyturn);
                ContentValues_fightlist.put("curtopic", curtopic);
                // rorder is stored as a number, so it must hold digits (a missing value is 0); any
                // other value makes Long.parseLong throw NumberFormatException, and the
                // JSONException catch below does not handle that.
                ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
                ContentValues_fightlist.put("round", round);
                ContentValues_fightlist.put("topicjson", topic);
                ContentValues_fightlist.put("prizepool", prizepool);
                ContentValues_fightlist.put("myscore", myscore);
                ContentValues_fightlist.put("tuserscore", tuserscore);
                ContentValues_fightlist.put("resultid", resultid);

                // Upsert keyed by tuserid: an existing row is updated, and the row is inserted
                // only when the update reports zero rows. The same opponent is then deleted from
                // targetlist, so after this path the opponent sits in fightlist and not in
                // targetlist.
                if (mSqliteDB.update("fightlist", ContentValues_fightlist,
                        "tuserid = ? ", new String[]{tuserid}) == 0) {
                    mSqliteDB.insert("fightlist", null,
                            ContentValues_fightlist);
                }
                mSqliteDB.delete("targetlist", "tuserid = ? ",
                        new String[]{tuserid});

            } else if (ismyturn.equals("0")) {
                // ismyturn "0" is the mirror case: the opponent's row is upserted into targetlist
                // by tuserid and then deleted from fightlist, so a challenge that flips turns
                // moves the row instead of duplicating it.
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

                if (mSqliteDB.update("targetlist", ContentValues_targetlist,
                        "tuserid = ? ", new String[]{tuserid}) == 0) {
                    mSqliteDB.insert("targetlist", null,
                            ContentValues_targetlist);
                }
                mSqliteDB.delete("fightlist", "tuserid = ? ",
                        new String[]{tuserid});
            }

        } catch (JSONException e) {
            // Only JSONException is caught and printed; nothing is reported back, so poll still
            // sends message 2006 after a failed parse here.
            e.printStackTrace();
        }

    }

    /**
     * Poll 我已经回答 对手回答正确
     *
     * @param data
     */
    public void poll_Challenge_Wasright(Context aContext, JSONObject data) {
        // The context is cached as in poll_Challenge, because later handlers may read mContext
        // without setting it.
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
            // Defaults match poll_Challenge: empty strings for JSON null or absent fields, and "0"
            // for rorder so the numeric parse below succeeds when the server omits it.
            String tuserid = "";
            String tusername = "";
            String tuserkey = "";
            String ismyturn = "";
            String curtopic = "";
            String rorder = "";
            String round = "";
            String topic = "";
            String prizepool = "";
            String myscore = "";
            String tuserscore = "";
            String resultid = "";
            if (data.isNull("tuserid")) {
                tuserid = "";
            } else {
                tuserid = data.getString("tuserid");
            }
            if (data.isNull("tusername")) {
                tusername = "";
            } else {
                tusername = data.getString("tusername");
            }
            if (data.isNull("tuserkey")) {
                tuserkey = "";
            } else {
                tuserkey = data.getString("tuserkey");
            }
            if (data.isNull("ismyturn")) {
                ismyturn = "";
            } else {
                ismyturn = data.getString("ismyturn");
            }
            if (data.isNull("curtopic")) {
                curtopic = "";
            } else {
                curtopic = data.getString("curtopic");
            }
            if (data.isNull("rorder")) {
                rorder = "0";
            } else {
                rorder = data.getString("rorder");
            }
            if (data.isNull("round")) {
                round = "";
            } else {
                round = data.getString("round");
            }
            if (data.isNull("topic")) {
                topic = "";
            } else {
                topic = data.getString("topic");
            }
            if (data.isNull("prizepool")) {
                prizepool = "";
            } else {
                prizepool = data.getString("prizepool");
            }
            if (data.isNull("myscore")) {
                myscore = "";
            } else {
                myscore = data.getString("myscore");
            }
            if (data.isNull("tuserscore")) {
                tuserscore = "";
            } else {
                tuserscore = data.getString("tuserscore");
            }
            if (data.isNull("resultid")) {
                resultid = "";
            } else {
                resultid = data.getString("resultid");
            }
            // The server's topic field is stored in the topicjson column, the same mapping the
            // list handlers use, so readers of fightlist find the question data under one column
            // name whichever handler wrote the row.
            ContentValues ContentValues_fightlist = new ContentValues();
            ContentValues_fightlist.put("tuserid", tuserid);
            ContentValues_fightlist.put("tusername", tusername);
            ContentValues_fightlist.put("tuserkey", tuserkey);
            ContentValues_fightlist.put("ismyturn", ismyturn);
            ContentValues_fightlist.put("curtopic", curtopic);
            // The same parse rule applies here: rorder must be numeric (a missing value is 0) or a
            // NumberFormatException escapes this method. This handler always writes to fightlist,
            // whatever ismyturn holds.
            ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
            ContentValues_fightlist.put("round", round);
            ContentValues_fightlist.put("topicjson", topic);
            ContentValues_fightlist.put("prizepool", prizepool);
            ContentValues_fightlist.put("myscore", myscore);
            ContentValues_fightlist.put("tuserscore", tuserscore);
            ContentValues_fightlist.put("resultid", resultid);

            // Upsert by tuserid, then removal of the same opponent from targetlist, the same move
            // as the ismyturn "1" path of poll_Challenge.
            if (mSqliteDB.update("fightlist", ContentValues_fightlist,
                    "tuserid = ? ", new String[]{tuserid}) == 0) {
                mSqliteDB.insert("fightlist", null, ContentValues_fightlist);
            }
            mSqliteDB.delete("targetlist", "tuserid = ? ",
                    new String[]{tuserid});

        } catch (JSONException e) {
            // A JSONException is printed and swallowed; poll then reads tuserkey, resultid and
            // round from the same data itself and sends message 2007 regardless of what happened
            // here.
            e.printStackTrace();
        }

    }

    /**
     * Poll 挑战成功
     *
     * @param data
     */
    public void poll_Challenge_Success(Context aContext, JSONObject data) {
        // Caches the context for the database call below and for handlers that run later without
        // setting one.
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
            // Unlike the two challenge handlers above, missing fields stay null here;
            // ContentValues keeps a null value as SQL NULL, and rorder is stored as the raw string
            // without any numeric parse.
            String rank_change = null;
            String country_total_rank = null;
            String curtopic = null;
            String round = null;
            String resultid = null;
            String shareid = null;
            String tuserid = null;
            String tusername = null;
            String tuserkey = null;
            String rorder = null;
            String win = null;
            String lose = null;
            String getintegration = null;
            if (data.isNull("rank_change")) {
                rank_change = null;
            } else {
                rank_change = data.getString("rank_change");
            }
            if (data.isNull("country_total_rank")) {
                country_total_rank = null;
            } else {
                country_total_rank = data.getString("country_total_rank");
            }
            if (data.isNull("curtopic")) {
                curtopic = null;
            } else {
                curtopic = data.getString("curtopic");
            }
            if (data.isNull("round")) {
                round = null;
            } else {
                round = data.getString("round");
            }
            if (data.isNull("resultid")) {
                resultid = null;
            } else {
                resultid = data.getString("resultid");
            }
            if (data.isNull("shareid")) {
                shareid = null;
            } else {
                shareid = data.getString("shareid");
            }
            if (data.isNull("tuserid")) {
                tuserid = null;
            } else {
                tuserid = data.getString("tuserid");
            }
            if (data.isNull("tusername")) {
                tusername = null;
            } else {
                tusername = data.getString("tusername");
            }
            if (data.isNull("tuserkey")) {
                tuserkey = null;
            } else {
                tuserkey = data.getString("tuserkey");
            }
            if (data.isNull("rorder")) {
                rorder = null;
            } else {
                rorder = data.getString("rorder");
            }
            if (data.isNull("win")) {
                win = null;
            } else {
                win = data.getString("win");
            }
            if (data.isNull("lose")) {
                lose = null;
            } else {
                lose = data.getString("lose");
            }
            if (data.isNull("getintegration")) {
                getintegration = null;
            } else {
                getintegration = data.getString("getintegration");
            }

            // The summary map is appended to QWUtil.mPollSuccessChangeList rather than replacing
            // it, so a poll reply with two challenge_success entries queues two maps; nothing in
            // this class removes them.
            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("getintegration", getintegration);
            dataMap.put("tuserkey", tuserkey);
            dataMap.put("tusername", tusername);
            dataMap.put("resultid", resultid);
            dataMap.put("shareid", shareid);
            dataMap.put("round", round);

            QWUtil.mPollSuccessChangeList.add(dataMap);

            // The myresult row records a win for this user: ismywin is "1", isinfight "0", the
            // round goes into the topround column and id is put as an empty string.
            ContentValues ContentValues_myresult = new ContentValues();
            ContentValues_myresult.put("id", "");
            ContentValues_myresult.put("tuserid", tuserid);
            ContentValues_myresult.put("tusername", tusername);
            ContentValues_myresult.put("tuserkey", tuserkey);
            ContentValues_myresult.put("ismywin", "1");// ismywin为1表示我赢了
            ContentValues_myresult.put("topround", round);
            ContentValues_myresult.put("rorder", rorder);
            ContentValues_myresult.put("resultid", resultid);
            ContentValues_myresult.put("isinfight", "0");

            // Upserts myresult by tuserid and deletes the opponent from targetlist; fightlist is
            // left untouched by this handler.
            if (mSqliteDB.update("myresult", ContentValues_myresult,
                    "tuserid = ? ", new String[]{tuserid}) == 0) {
                mSqliteDB.insert("myresult", null, ContentValues_myresult);
            }
            mSqliteDB.delete("targetlist", "tuserid = ? ",
                    new String[]{tuserid});

            // The rank strings are queued only when the server sent them, so the friend and
            // country change lists each grow by at most one entry per call.
            if (rank_change != null) {
                QWUtil.mPollFriendChangeList.add(rank_change);
            }

            if (country_total_rank != null) {
                QWUtil.mPollCountryChangeList.add(country_total_rank);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Poll 提示框，保存标题和内容
     *
     * @param aContext
     * @param data
     */
    public void poll_PromptBox(Context aContext, JSONObject data) {
        // Caches the context so the preference lookup below and later handlers use it.
        mContext = aContext;

        // Opens the shared preferences and editor on first use, the same lazy setup poll performs.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        try {
            // A null title or text is saved as an empty string, so a later read of
            // "promptbox_text" returns "" rather than the reader's default value.
            String text = "";
            String title = "";
            if (data.isNull("text")) {
                text = "";
            } else {
                text = data.getString("text");
            }
            if (data.isNull("title")) {
                title = "";
            } else {
                title = data.getString("title");
            }

            mEditor.putString("promptbox_text", text);
            mEditor.putString("promptbox_title", title);
            // commit writes synchronously before poll sends message 2005, so the receiver reads
            // the new values rather than the previous prompt.
            mEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Poll API refresh 更新服务器端指定的数据
     *
     * @param data
     */
    public void poll_Refresh_Api(Context aContext, JSONObject data) {
        mContext = aContext;

        try {
            // Only the api values "tasklist" and "props" start a request; an empty or unknown
            // value makes the method return without any effect.
            String api = "";
            if (data.isNull("api")) {
                api = "";
            } else {
                api = data.getString("api");
            }
            if (api.equals("tasklist")) {
                // The task list request adds ptype=1 to the URL from QWUtil.getURL and is tagged
                // with request id 1040.
                final String url = QWUtil.getURL("tasklist",
                        QWUtil.mUserKey).append("&ptype=" + 1).toString();
                if ("socket".equals("http")) {
                    new NetThread(mContext, 1040, url, null).start();
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(aContext).SendMessage(mContext, 1040, url,
                            null);
                }

            } else if (api.equals("props")) {
                // The prop and gift tables are emptied before the request goes out, so until new
                // rows are written (getProps upserts into both tables) readers find them empty.
                SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
                mSqliteDB.delete("prop", null, null); // 道具表因过时效性，添加前需要清空
                mSqliteDB.delete("gift", null, null); // 礼物列表因过时效性，添加前需要清空
                final String url = QWUtil.getURL("props",
                        QWUtil.mUserKey).toString();
                // Same constant comparison as in poll: the NewHttp request tagged 1060 is sent and
                // NetThread is not used.
                if ("socket".equals("http")) {
                    new NetThread(mContext, 1060, url, null).start();
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(aContext).SendMessage(mContext, 1060, url,
                            null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Poll 公告
     *
     * @param data
     */
    public void poll_Announcement(Context aContext, JSONArray data) {
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
            // The index loop checks data for null before asking its length, so a null array leaves
            // the announcement table untouched.
            int i = 0;
            while (data != null && i < data.length()) {
                JSONObject info = null;
                String content = null;
                String ctime = null;
                String cachetime = null;
                // id falls back to "0", so entries without an id all upsert into the same row with
                // id "0", a later one overwriting the earlier.
                String id = "0";
                if (data.isNull(i)) {
                    info = null;
                } else {
                    info = data.getJSONObject(i);
                }

                if (info.isNull("content")) {
                    content = null;
                } else {
                    content = info.getString("content");
                }
                if (info.isNull("ctime")) {
                    ctime = null;
                } else {
                    ctime = info.getString("ctime");
                }
                if (info.isNull("cachetime")) {
                    cachetime = null;
                } else {
                    cachetime = info.getString("cachetime");
                }
                if (info.isNull("id")) {
                    id = "0";
                } else {
                    id = info.getString("id");
                }

                // content, ctime and cachetime default to null and are stored as SQL NULL when
                // absent.
                ContentValues ContentValues_announcement = new ContentValues();
                ContentValues_announcement.put("id", id);
                ContentValues_announcement.put("content", content);
                ContentValues_announcement.put("ctime", ctime);
                ContentValues_announcement.put("cachetime", cachetime);
                // Upsert by id: an announcement already seen in an earlier poll is updated in
                // place instead of being stored twice.
                if (mSqliteDB.update("announcement",
                        ContentValues_announcement, "id = ? ",
                        new String[]{id}) == 0) {
                    mSqliteDB.insert("announcement", null,
                            ContentValues_announcement);
                }
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	
	/**
	 * 处理用户请求自己信息的返回结果
	 */
	public void poll_Userinfo(Context aContext, JSONObject object){
		// Caches the context and opens preferences lazily, as the other poll_ helpers do.
		mContext = aContext;
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		try {
			// id defaults to "0" and every other field to null; putString with a null value
			// removes that key from SharedPreferences, so a field the server sends as null erases
			// its stored copy.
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
			
			// All reads finish before any assignment, so a JSONException leaves QWUtil and
			// preferences unchanged. Five values go to QWUtil fields: msonry, username,
			// integration, title and state; win, lose, grade, weekmaxscore, myrank and id are
			// written to preferences only, and username goes to QWUtil only.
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
		// mMessageNew is set for any value of aTemp; "1", "2" and "3" raise one extra flag each
		// (mMessageMsg, mMessagePrize, mMessageTask), and other values raise none. aTemp must be
		// non-null because equals is called on it.
		QWUtil.mMessageNew = true;
		if(aTemp.equals("1")){
			QWUtil.mMessageMsg = true;
		}else if(aTemp.equals("2")){
			QWUtil.mMessagePrize = true;
		}else if(aTemp.equals("3")){
			QWUtil.mMessageTask = true;
		}
		
		// mContext is not assigned in this method, so the request below passes whatever context an
		// earlier call cached, while NewHttp.getInstance receives aContext. The message list
		// request is tagged with id 1063.
		String requestStr = QWUtil.getURL("message", QWUtil.mUserKey).toString();
		// 网络方式固定为 socket
		if ("socket".equals("http")) {
			new NetThread(mContext, 1063,
					requestStr.toString(), null).start();
		} else if ("socket".equals("socket")) {
			NewHttp.getInstance(aContext).SendMessage(mContext, 1063, requestStr, null);
		}				
	}
	
	
	/**
	 * 拉取新的任务
	 */
	public void poll_Task(Context aContext, JSONArray object){
		// Merges an array of objects holding tid and n into tasklist, using the context given
		// here.
		mContext = aContext;
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		try {
			// JSON null entries are skipped. Only the id and num columns are written, so an
			// existing tasklist row keeps its other columns, such as those getCollegeTaskList
			// stores. Example: tid "5" with n "3" sets num "3" on row 5, or inserts a row holding
			// just id 5 and num 3.
			for(int t = 0; t < object.length(); t++){
				if(object.isNull(t))
					continue;
				JSONObject jsonc = object.getJSONObject(t);
				String tid = jsonc.isNull("tid") ? null : jsonc.getString("tid");
				String n = jsonc.isNull("n") ? null : jsonc.getString("n");
				
				ContentValues values2 = new ContentValues();
				values2.put("id", tid);
				values2.put("num", n);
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
		// state starts at 0 and stays 0 when the key is null, absent or not an integer: the
		// JSONException from getInt is printed and the method carries on.
		int state = 0;
		try {
			state = object.isNull("state") ? 0 : object.getInt("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 0 hides the activity and any other value shows it; the flag goes both to "isActivity" in
		// preferences and to QWUtil.mActivityShow, and the commit happens before message 2009 is
		// sent.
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
		// Returns true when local data must be re-cached: when the stored userkey differs from the
		// new one (QWUtil.clearAll then wipes the previous account first) or when no "user_name"
		// has been saved yet. It returns false otherwise, including when the JSON fails to parse
		// before the comparison.
		boolean CacheLocalTopic = false;
		mContext = aContext;
		JSONObject aJSONObject = null;
		// msg.obj must be non-null; its toString text is the login reply JSON.
		String userInformation = msg.obj.toString();
		try {
			aJSONObject = new JSONObject(userInformation);
			// QWUtil.mUserKey is set before the comparison so the old/new check below sees the new
			// key; a missing userkey gives "".
			QWUtil.mUserKey = aJSONObject.isNull("userkey") ? "" : aJSONObject
					.getString("userkey");
			SharedPreferences aSharedPreferences = mContext.getSharedPreferences("isfirst",
					0);
			SharedPreferences.Editor aEditor = aSharedPreferences.edit();
			// Example: stored userkey "A" and reply userkey "B" give true plus a full clear;
			// stored "A" and reply "A" with "user_name" empty give true without clearing; with
			// "user_name" set they give false. "user_name" is written by LoginForTiZhan, so until
			// that has run once each login reports true.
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
			// The name is also recorded in QWUtil.mAllUserName under the current key, so the name
			// can be found again by userkey.
			QWUtil.mAllUserName.put(QWUtil.mUserKey, QWUtil.mUserName);
			
			// An empty passkey marks a visitor: the userkey doubles as passkey and visitor key,
			// and setLogin gets false. Otherwise the login counts as a full one and
			// QWUtil.mVisitorUserKey keeps its earlier value, which is what "visitoruserkey"
			// receives below.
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
			

			// These keys feed the next login: "userkey" is what the comparison above reads back,
			// so it has to be committed on each successful parse for an account switch to be
			// detected next time.
			aEditor.putString("name", QWUtil.mUserName);
			aEditor.putString("userkey", QWUtil.mUserKey);
			aEditor.putString("visitoruserkey", QWUtil.mVisitorUserKey);
			aEditor.putString("passkey", QWUtil.mUserPassKey);
			aEditor.putString("headimageurl", QWUtil.mUserImageUrl);
			aEditor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return CacheLocalTopic;
	}

	// 去服务器登录
	public void LoginQWServer(Context aContext,Handler aHandler) {
		// Spaces are stripped from the user name before it goes into the query string;
		// QWUtil.mUserName must be non-null here.
		String urlname = QWUtil.mUserName.replace(" ", "");
		// The URL adds name and guestkey, the latter taken from QWUtil.mVisitorUserKey, to the
		// base from QWUtil.getURL; the request is tagged 1001 and carries aHandler along.
		String urllogin = QWUtil.getURL("login", QWUtil.mUserKey)
				.append("&name=").append(urlname)
				.append("&guestkey=").append(QWUtil.mVisitorUserKey)
				.toString();
		// As elsewhere in this class, the constant comparison selects the NewHttp branch.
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
		// userinfo and its id, msonry, win, lose, integration, myrank and myturn_num are required;
		// a missing one throws before anything is stored, and aHandler gets no message.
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
		// props is optional: each count falls back to "0" when props or that entry is null, so a
		// reply without props resets every stored count to "0". Example: props holding only change
		// "2" store change "2" and the other six counts as "0".
		JSONObject props = object.isNull("props") ?  null : object.getJSONObject("props");
		String change = props == null || props.isNull("change") ? "0" : props.getString("change");
		String remove = props == null || props.isNull("remove") ? "0" : props.getString("remove");
		String percent = props == null || props.isNull("percent") ? "0" : props.getString("percent");
		String pass = props == null || props.isNull("pass") ? "0" : props.getString("pass");
		String back = props == null || props.isNull("back") ? "0" : props.getString("back");
		String rebirth = props == null || props.isNull("rebirth") ? "0" : props.getString("rebirth");
		String lottery = props == null || props.isNull("lottery") ? "0" : props.getString("lottery");
		
		// The preferences come from mContext rather than aContext, so mContext must have been
		// cached by an earlier call such as EngineLoginBack.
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
		
		// Name, key and passkey are copied from QWUtil, where EngineLoginBack put them, so that
		// method has to run first; the "user_name" saved here is what EngineLoginBack checks on
		// the next login.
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
		
		
		// The QWUtil mirrors are assigned only after commit returns, so the preference file and
		// the fields agree by the time the message is sent.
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
		QWUtil.mUserLottery = lottery;
		
		// mIsLoginTiZhan marks this login step complete before aHandler is told through aSendId.
		QWUtil.mIsLoginTiZhan = true;

		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}	

	/**
	 * 与服务器同步配置
	 */
	public void Config(Context aContext, int aSendId, Handler aHandler,String content) throws Exception {
			// mContext must already be cached because aContext is not used; the reply is split
			// between QWUtil fields, preferences and the invitertopiclist table.
			JSONObject aJSONObject = new JSONObject(content);
			// 新版本号
			String version = aJSONObject.isNull("newest_version") ? "" : aJSONObject.getString("newest_version");
			// 新版本是否强制更新
			String version_update = aJSONObject.isNull("newest_version_forced_update") ? "": aJSONObject.getString("newest_version_forced_update");
			String activity_url = aJSONObject.isNull("activity_url") ? "" : aJSONObject.getString("activity_url");
			// The five msonry price fields are required: getString throws when one is absent,
			// ending Config before any preference is written or message sent.
			String new_topic_msonry = aJSONObject.getString("new_topic_msonry");
			String skip_topic_msonry = aJSONObject.getString("skip_topic_msonry");
			String percent_topic_msonry =  aJSONObject.getString("percent_topic_msonry");
			String change_user_msonry = aJSONObject.getString("change_user_msonry");
			String trouble_shoot_msonry = aJSONObject.getString("trouble_shoot_msonry");
			String service_downloadurl = aJSONObject.isNull("service_downloadurl") ? null : aJSONObject.getString("service_downloadurl");
			String service_intro = aJSONObject.isNull("service_intro") ? null : aJSONObject.getString("service_intro");
			String update_intro = aJSONObject.isNull("update_intro") ? null : aJSONObject.getString("update_intro");
			String lottery_help = aJSONObject.isNull("lottery_help") ? null : aJSONObject.getString("lottery_help");
			
			 // client_cache_rank is optional, and QWUtil.mClientCacheRank takes it at once, even
			 // if the required lastpolltime below then makes Config throw.
			 String client_cache_rank = aJSONObject.isNull("client_cache_rank") ? "" : aJSONObject.getString("client_cache_rank");
			 QWUtil.mClientCacheRank = client_cache_rank;
			
			// lastpolltime is required. A stored "polltime" wins over it unless the stored value
			// is 0; when the key was never stored, getLong returns lastpolltime itself. Example:
			// stored 1500 and server 1200 give 1500; stored 0 gives 1200. The chosen value is what
			// gets committed under "polltime" below.
			long lastpolltime = aJSONObject.getLong("lastpolltime");
			SharedPreferences aSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			long along = aSharedPreferences.getLong("polltime", lastpolltime);
			if(along==0){
				QWUtil.mPollTime = lastpolltime;
			}else{
				QWUtil.mPollTime = along;
			}
			// A non-empty activity_url turns QWUtil.mActivityShow on and an empty one turns it
			// off; a 2009 message follows in either branch.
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
			Message msg2 = Message.obtain();
			msg2.what = 2009;
			QWUtil.handlerSendMessages(msg2);
				
			// The parsed values are committed together with "isconfig" set to true, so a reader
			// can tell whether a config reply has been stored at least once.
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
			QWUtil.mPollTime = lastpolltime;

			// version must parse as a float: an empty newest_version makes Float.parseFloat throw
			// NumberFormatException, ending Config after the commit above but before the
			// invitation topics and the handler message. The comparison is numeric, so "1.10"
			// reads as 1.1 and counts as older than "1.9".
			float newversion = Float.parseFloat(version);
			float oldversion = Float.parseFloat(QWUtil.VERSION);
			if (newversion > oldversion) {
				// The forced flag is set only for a newer version whose
				// newest_version_forced_update is "1"; this method sets both update flags to true
				// but never back to false.
				if(version_update.equals("1"))
					QWUtil.mIsForceUpdate = true;//强制更新
				QWUtil.mIsUpdate = true;
				
			}
			//邀请问题 当没有缓存的时候才存入
			SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
			// The invitation topics in the reply are stored only when QWUtil.mInvitertopiclist is
			// empty after the getInvitertopiclistValue call just above, so an existing list is
			// kept as it is.
			SqliteDB.getInstance(mContext).getSQLiteHelper().getInvitertopiclistValue(mContext);
			if(QWUtil.mInvitertopiclist.isEmpty()){
				JSONArray InvitertopiclistArray = aJSONObject.isNull("invitertopiclist")? null : aJSONObject.getJSONArray("invitertopiclist");
				for (int j = 0; InvitertopiclistArray != null && j < InvitertopiclistArray.length() ; j++) {
					if (InvitertopiclistArray.isNull(j)) 
						continue;
					String object = InvitertopiclistArray.getString(j);
					ContentValues  ContentValues_invitertopiclist= new ContentValues();
						// Rows are keyed by array index, so the third entry becomes id 2. When
						// insert reports -1, the row with that id is updated instead; JSON null
						// entries are skipped, leaving a gap in the ids.
						ContentValues_invitertopiclist.put("id", j);	
						ContentValues_invitertopiclist.put("invitertopic", object);
						if (mSqliteDB.insert("invitertopiclist", null, ContentValues_invitertopiclist) == -1 )
							mSqliteDB.update("invitertopiclist", ContentValues_invitertopiclist,
													"id = ? ",new String[] { String.valueOf(j) });
				}
			}
			// The handler is optional here; without one the method ends quietly after storing.
			if(aHandler!=null){
				aHandler.sendEmptyMessage(aSendId);			
			}
	}

	/**
	 * 处理任务题目
	 */
	public void GetTaskTopic(Context aContext, int aSendId, Handler aHandler,String content) throws Exception {
		// mContext is read, not set, so it must come from an earlier call; aContext is not
		// consulted.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		JSONObject jsonArray = new JSONObject(content);
		// topic may be absent, in which case the message object is null; otherwise the receiver
		// gets the JSONArray itself rather than its text.
		JSONArray object = jsonArray.isNull("topic") ? null : jsonArray.getJSONArray("topic");	
		String msonry = jsonArray.isNull("msonry") ? "" : jsonArray.getString("msonry");
		// msonry is stored only when the reply carries a non-empty value, so a reply without it
		// keeps the current balance.
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			QWUtil.mUserMsonry = msonry;	
		}
		mEditor.commit();
			// aHandler must be non-null; the message goes out after the commit so the receiver
			// sees the new msonry.
			Message msg = Message.obtain();
			msg.what = aSendId;
			msg.obj = object;
			aHandler.sendMessage(msg);
	}

/**
 * Parses server JSON replies, mirrors them into SqliteDB tables or SharedPreferences, then
 * notifies the caller's Handler with what set to the given id. Each method throws on malformed
 * JSON, a missing field or a non-numeric rorder, and in that case no message is sent.
 */
    //[获取游戏列表]
	public void FightAndTargetList(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
		// Both lists come in one reply: fightlist rows are written first, then targetlist rows,
		// and one message with aSendId follows both.
		JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray fightlist = null;
		JSONArray targetlist = null;
		
		// Reads mContext, which an earlier call must have cached; aContext is not used.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		 
		// An absent or null fightlist is not an error: the array stays null and the loop condition
		// skips it.
		if(jsonObject.isNull("fightlist")){
			
		}else{
			fightlist = jsonObject.getJSONArray("fightlist");
		}
		for (int i = 0; fightlist != null && i < fightlist.length(); i++) {
			if(!fightlist.isNull(i)){
			JSONObject infos = fightlist.getJSONObject(i);
			// There is no transaction around the loop, so rows written for earlier entries stay in
			// the table when a later entry throws.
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
			
			// These upserts match on tuserkey, while FightListMore, TargetListMore and the poll_
			// handlers match on tuserid, so a row is found here only when its stored tuserkey
			// agrees.
			if(mSqliteDB.update("fightlist", ContentValues_fightlist, "tuserkey = ? ", new String[] {tuserkey}) == 0){
				mSqliteDB.insert("fightlist", null, ContentValues_fightlist);//插入前已做更新操作  把前提存在更新了
			} 
			}
		} 
		// targetlist is optional as well and is handled the same way, its rows upserted by
		// tuserkey into the targetlist table.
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
	 
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);

	}
	
	//[获取游戏列表更多]
    public void FightListMore(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	// Paging reply: rows are merged into fightlist by tuserid without clearing the table, so
    	// rows from earlier pages remain.
    	JSONObject jsonObject = new JSONObject(jsonStr);
		JSONArray fightlist = null; 
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
 		if(jsonObject.isNull("fightlist")){
 			
 		}else{
 			fightlist = jsonObject.getJSONArray("fightlist");
 		}
		for (int i = 0; fightlist != null && i < fightlist.length(); i++) {  
			// JSON null entries in the array are skipped rather than treated as errors.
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
			
			// Update first; the insert runs only when no row with this tuserid exists yet.
			if(mSqliteDB.update("fightlist", ContentValues_fightlist, "tuserid = ? ", new String[] {tuserid}) == 0){
				mSqliteDB.insert("fightlist", null, ContentValues_fightlist);//插入前已做更新操作  把前提存在更新了
			}
			}
		} 
		
		
		// The message carries only aSendId, with no row data attached.
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
    }
    
    //[获取目标列表更多]
    public void TargetListMore(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	// Paging counterpart for targetlist: rows are merged by tuserid and the table is not
    	// cleared.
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
 			
 			// Same upsert as FightListMore, applied to targetlist.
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
 		
 		// The table is emptied before the reply is examined, so a reply without fightlist leaves
 		// it empty, and one that throws partway leaves only the rows stored so far.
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
			
			// After the delete, the update can only match a tuserid repeated earlier in the same
			// reply, so a duplicate entry overwrites the first instead of adding a second row.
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
  		
  		// Same full replace for targetlist: the table is cleared first, so afterwards it holds
  		// only entries from this reply.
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
 			
 			// A tuserid repeated within the reply updates the row written a moment earlier instead
 			// of adding a duplicate.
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
   		// The online table is cleared only when a non-empty list arrives, so a reply with an empty
   		// or missing list keeps the previous players.
   		if(list != null && list.length() > 0){
   			mSqliteDB.delete("online", null, null);
   	  		for (int i = 0; list != null && i < list.length(); i++) {  
   	 			if(!list.isNull(i)){
   	 			JSONObject infos = list.getJSONObject(i);
   	 			// The JSON key id is stored in the userid column, and all nine fields are required
   	 			// for each non-null entry.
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
   	 			
   	 			// Upsert by userid, so a player listed twice in one reply ends up as one row.
   	 			if(mSqliteDB.update("online", ContentValues_online, "userid = ? ", new String[] {userid}) == 0){
   	 				mSqliteDB.insert("online", null, ContentValues_online);//插入前已做更新操作  把前提存在更新了
   	 			}
   	 			}
   	 		}
   		}

 
  		// The message is sent whether or not the table changed.
  		Message message = Message.obtain();
  		message.what = aSendId;
  		aHandler.sendMessage(message);
     }
    
    //[我的对战列表]
    public void Battle_My(Context aContext,int aSendId,Handler aHandler,String jsonStr) throws Exception{
    	JSONObject jsonObject = new JSONObject(jsonStr);
 		JSONArray list = null;
   		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
   		
   		// myresult rows go into the mybattle table without clearing it first, so battles from
   		// earlier replies remain.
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
 			// rorder is kept as the received string here, with no numeric parse, so a non-numeric
 			// value does not throw in this method.
 			String rorder = infos.getString("rorder");
 			String topround = infos.getString("topround");
 			String resultid = infos.getString("resultid");
 			String isinfight = infos.getString("isinfight");
 			ContentValues ContentValues_mybattle = new ContentValues();
 			
 			ContentValues_mybattle.put("tuserid", tuserid);
 			ContentValues_mybattle.put("tusername", tusername);
 			ContentValues_mybattle.put("tuserkey", tuserkey);
 			ContentValues_mybattle.put("ismywin", ismywin);
 			ContentValues_mybattle.put("rorder", rorder);
 			ContentValues_mybattle.put("topround", topround);
 			ContentValues_mybattle.put("resultid", resultid);
 			ContentValues_mybattle.put("isinfight", isinfight);

 			
 			// Upsert by tuserid: one row per opponent, a newer result replacing the older one.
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
    	// Opens the preferences through mContext, which must have been cached earlier; aContext is
    	// not used.
    	if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst",
                    Activity.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
        }
    	if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
    	JSONObject jsonObject = new JSONObject(jsonStr);
    	// topic is required and is forwarded unchanged as the raw JSON string in the message
    	// object.
    	String json = jsonObject.getString("topic");
    	JSONObject props = null;
    	if(jsonObject.isNull("props")){
  			
  		}else{
  			props = jsonObject.getJSONObject("props");
  		}
    	// props is optional. Each of change, remove and percent is written only when non-empty, so
    	// a count missing from this reply keeps its stored value; pass, back and lottery are not
    	// read here.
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
		// msonry follows the same rule: an empty or missing value leaves the balance as it was.
		if(msonry != null && !msonry.equals("")){
			QWUtil.mUserMsonry = msonry;
        	mEditor.putString("user_msonry", msonry);
		}
    	// One commit covers the counts and msonry, and it happens before the message so the
    	// receiver reads the new values.
    	mEditor.commit();
    	Message message = Message.obtain();
		message.what = aSendId;
		message.obj = json;
		aHandler.sendMessage(message);
    }


	// 好友对战列表
	public void getBattleFriendList(Context ctx, int whichHander, Handler myHandler,
			String content) throws Exception {
		// Caches the context; nothing is stored and no message is sent unless flag equals
		// "success".
		mContext = ctx;
		JSONObject jobj_user = new JSONObject(content);
		String flag = jobj_user.isNull("flag") ? null : jobj_user.getString("flag");
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		if (flag.equals("success")) {
			JSONObject job = jobj_user.isNull("data") ? null : jobj_user.getJSONObject("data");
			// lasttime and mintime fall back to the current QWUtil values when absent, so a
			// missing one compares equal and changes nothing.
			String lasttime = job.isNull("lasttime") ? QWUtil.mLastTime : job.getString("lasttime");
			String mintime = job.isNull("mintime") ? QWUtil.mMinTime : job.getString("mintime");
			// The stored window only widens, and "0" counts as unset: mintime is taken when
			// smaller, lasttime when larger. Example: stored mMinTime "500" and reply "300" store
			// 300, while reply "700" keeps 500. Both values must parse as long.
			if (QWUtil.mMinTime.equals("0") || Long.parseLong(mintime) < Long.parseLong(QWUtil.mMinTime)) {
				QWUtil.mMinTime = mintime;
				SharedPreferences time_sp = mContext.getSharedPreferences("isfirst", 0);
				SharedPreferences.Editor mydata_edit = time_sp.edit();
				mydata_edit.putString("mintime", QWUtil.mMinTime);
				mydata_edit.commit();
			}
			if (QWUtil.mLastTime.equals("0") || Long.parseLong(lasttime) > Long.parseLong(QWUtil.mLastTime)) {
				QWUtil.mLastTime = lasttime;
				SharedPreferences time_sp = mContext.getSharedPreferences("isfirst", 0);
				SharedPreferences.Editor mydata_edit = time_sp.edit();
				mydata_edit.putString("lasttime", QWUtil.mLastTime);
				mydata_edit.commit();
			}
			// clear set to 1 empties friendbattle before the list is written, so the new entries
			// replace everything stored before.
			int clear = job.isNull("clear") ? 0 : job.getInt("clear");
			if (clear == 1) {
				mSqliteDB.delete("friendbattle", null, null);
			}
			JSONArray list = job.isNull("list") ? null : job.getJSONArray("list");
			// A missing or empty list still sends the handler message in the else branch.
			if (list != null && list.length() != 0) {
				for (int i = 0; list != null && i < list.length(); i++) {
					// JSON null entries are skipped.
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
					// result "1" puts winmsg into comment1 and losemsg into comment2; any other
					// result swaps them, so comment1 holds the message matching the record's
					// outcome.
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
					// Comment names, contents and fdids are joined with QWUtil.mFenGe in the same
					// order, so the nth piece of each string belongs to the same comment. Example:
					// two comments give "a" + mFenGe + "b" in content. A null piece that follows a
					// non-null one becomes the text "null".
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
					// Like names are joined with commas, with no comma after the last index.
					// Example: likes from A and B give "A,B".
					int size = likearray == null ? 0 : likearray.length();
					StringBuilder name = new StringBuilder();
					// 判断这条记录是否可赞
					boolean isCanLike = true;
					for (int k = 0; likearray != null && k < size; k++) {
						if (likearray.isNull(k))
							continue;
						JSONObject friendresult2 = likearray.getJSONObject(k);
						String likes = friendresult2.isNull("name") ? null : friendresult2
								.getString("name");
						if (k == size - 1) {
							name = name.append(likes);
						} else {
							name = name.append(likes).append(",");
						}
						// 判断这条记录是否已经赞过,即fdid是否与自己的key值相等
						String fdid = friendresult2.isNull("fdid") ? null : friendresult2
								.getString("fdid");
						// isCanLike turns false when any like's fdid equals the current
						// QWUtil.mUserKey; canclick "0" is then stored, otherwise that column is
						// left out of the values.
						if (fdid != null && fdid.equals(QWUtil.mUserKey)) {
							isCanLike = false;
						}
					}
					String likename = null;
					// With no likes, likename stays null and is stored as SQL NULL instead of an
					// empty string.
					if (size != 0) {
						likename = name.toString();
					}
					// 加到数据库中
					values.put("likename", likename);
					if (!isCanLike) {
						values.put("canclick", "0");
					}
					// Insert first; when insert reports -1, the existing row is updated by id, the
					// reverse order of the update-then-insert used elsewhere in this class.
					long insert = mSqliteDB.insert("friendbattle", null, values);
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
		// mContext must already be cached, since only it is used to open preferences.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		JSONObject jobj_user = new JSONObject(content);
		// message is required; a missing one throws before anything is stored.
		String msg = jobj_user.getString("message");
		// -1 marks a missing msonry; a value of 0 or more is stored as text and mirrored to
		// QWUtil, and it travels in arg1 as well, so the receiver sees -1 when no balance came
		// back.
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
		// topic is required and forwarded as the raw JSON string; nothing is stored locally.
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
		// Each count defaults to "0", so a count missing from props is stored as zero, unlike
		// TopicChange and AnswerWin, which keep the old value for missing counts.
		JSONObject job = jobj_user.isNull("props") ? null : jobj_user.getJSONObject("props");
		String user_change = job.isNull("change") ? "0" : job.getString("change");
		String user_remove = job.isNull("remove") ? "0" : job.getString("remove");
		String user_percent = job.isNull("percent") ? "0" : job.getString("percent");
		String user_pass = job.isNull("pass") ? "0" : job.getString("pass");
		String user_back = job.isNull("back") ? "0" : job.getString("back");
		String user_lottery = job.isNull("lottery") ? "0" : job.getString("lottery");
		// msonry also defaults to "0", and message to "".
		String user_msonry = jobj_user.isNull("msonry") ? "0" : jobj_user.getString("msonry");
		String message = jobj_user.isNull("message") ? "" : jobj_user.getString("message");
		
		// mContext must be cached, since the preferences are opened from it.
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
		// Commit comes before the QWUtil mirrors and the message, so preferences and fields agree
		// once the receiver runs.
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
		// The shared result map is cleared first, so a reply that fails before the puts below
		// leaves it empty instead of holding the previous round.
		QWUtil.mAnswerWinMap.clear();
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		// Parsing the whole reply happens outside the try, so malformed JSON throws to the caller
		// with no message sent; failures after this point are caught below and the message still
		// goes out.
		JSONObject jobj_user = new JSONObject(content);

		try {
			String rightanswer = jobj_user.isNull("rightanswer") ? null : jobj_user.getString("rightanswer");
			String taskend = jobj_user.isNull("taskend") ? "" : jobj_user.getString("taskend");
			// 添加当前挑战者的钻石
			String user_msonry = jobj_user.isNull("msonry") ? "" : jobj_user.getString("msonry");
			// The balance is updated only for a non-empty msonry.
			if(user_msonry != null && !user_msonry.equals("")) {
				QWUtil.mUserMsonry = user_msonry;
				mEditor.putString("user_msonry", user_msonry);
			}
			// 学院类型
			String cur_type = jobj_user.isNull("cur_type") ? null : jobj_user.getString("cur_type");
			// A present cur_type updates QWUtil.mCollegeType right away; preferences receive it
			// only when the task ended, below.
			if(cur_type != null) {
				QWUtil.mCollegeType = cur_type;
			}
			// 增加头衔等级
			String user_title = jobj_user.isNull("title") ? "" : jobj_user.getString("title");
			// Title and grade are stored only when non-empty, keeping the current values
			// otherwise.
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
				// Each task entry needs tid and n; they are passed with ctx to
				// SQLiteHelper.updateTaskList one pair at a time.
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
			
			// The map is filled after the task updates, holding the topic array as text plus
			// rightanswer, cur_type and taskend.
			QWUtil.mAnswerWinMap.put("topic", topic.toString());
			QWUtil.mAnswerWinMap.put("rightanswer", rightanswer);
			QWUtil.mAnswerWinMap.put("cur_type", cur_type);
			QWUtil.mAnswerWinMap.put("taskend", taskend);
			// 获取道具积分礼包
			JSONObject props = jobj_user.isNull("props") ? null : jobj_user.getJSONObject("props");
			// props here includes lottery, unlike AnswerWin, AnswerLose and AnswerTimeOut; each
			// count is written only when non-empty.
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
			// This commit sits inside the try, so a JSONException after earlier puts skips it and
			// leaves those puts pending on the shared editor until the next commit by any method.
			mEditor.commit();
		} catch(JSONException e) {
			e.printStackTrace();
		}
		// Sent whether or not the try body completed, so the receiver has to cope with an empty or
		// partly filled mAnswerWinMap.
		Message msg = Message.obtain();
		msg.what = whichHander;
		myHandler.sendMessage(msg);
	}


/**
 * Parses server JSON responses for the question-war game (win, lose, timeout and prop lists)
 * and stores the results in preferences, the local database and the shared answer maps.
 */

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
		// mContext must be cached; aContext is not used.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		// The map is cleared before parsing, so a malformed reply leaves it empty when the
		// exception propagates.
		QWUtil.mAnswerWinMap.clear();
		JSONObject jsonObject = new JSONObject(jsonStr);

		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		// props is optional, and each of change, remove, percent, pass and back is written only
		// when non-empty; lottery is not read here.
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

		// Preferences are committed before the round arithmetic below, so a failure there still
		// leaves the prop counts and msonry updated.
		mEditor.commit();

		String topic = jsonObject.isNull("topic") ? null : jsonObject.getString("topic");
		String rightanswer = jsonObject.isNull("rightanswer") ? null : jsonObject.getString("rightanswer");
		String answertimeout = jsonObject.isNull("answertimeout") ? null : jsonObject.getString("answertimeout");
		int roundscore = jsonObject.isNull("roundscore") ? 0 : jsonObject.getInt("roundscore");
		int poolscore = jsonObject.isNull("poolscore") ? 0 : jsonObject.getInt("poolscore");
		String win = jsonObject.isNull("win") ? null : jsonObject.getString("win");
		String lose = jsonObject.isNull("lose") ? null : jsonObject.getString("lose");
		if (!jsonObject.isNull("rank_change")) {
			jsonObject.getString("rank_change");
		}
		if (!jsonObject.isNull("country_total_rank")) {
			jsonObject.getString("country_total_rank");
		}
		// Fixed status text written as curtopic on the opponent's targetlist row below.
		String curtopic = "等待对方答题";

		// roundscore and poolscore are first stored as this round's raw values; the myscore and
		// prizepool entries below then hold the running totals.
		QWUtil.mAnswerWinMap.put("roundscore", roundscore + "");
		QWUtil.mAnswerWinMap.put("poolscore", poolscore + "");
		// mAnswerInfoMap must hold numeric round, prizepool and myscore, or parseInt throws and no
		// message is sent. Example: round "2", prizepool "30", myscore "10" with reply poolscore 5
		// and roundscore 8 give round 3, prizepool 35 and myscore 18.
		int round = Integer.parseInt(QWUtil.mAnswerInfoMap.get("round"));
		round++;
		poolscore += Integer.parseInt(QWUtil.mAnswerInfoMap.get("prizepool"));
		roundscore += Integer.parseInt(QWUtil.mAnswerInfoMap.get("myscore"));

		// Opponent name, key, score and resultid come from mAnswerInfoMap rather than from this
		// reply.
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
		// The opponent row is upserted into targetlist by tuserid with the new totals; rorder
		// takes Util.getCurrentTime(), and tuserscore is kept from mAnswerInfoMap.
		ContentValues targetValues = new ContentValues();
		targetValues.put("tuserid", QWUtil.mAnswerInfoMap.get("tuserid"));
		targetValues.put("tusername", QWUtil.mAnswerInfoMap.get("tusername"));
		targetValues.put("tuserkey", QWUtil.mAnswerInfoMap.get("tuserkey"));
		targetValues.put("curtopic", curtopic);
		targetValues.put("rorder", Util.getCurrentTime());
		targetValues.put("round", round);
		targetValues.put("topicjson", topic);
		targetValues.put("prizepool", poolscore);
		targetValues.put("myscore", roundscore);
		targetValues.put("tuserscore", QWUtil.mAnswerInfoMap.get("tuserscore"));

		if (mSqliteDB.update("targetlist", targetValues, "tuserid = ? ",
				new String[] { QWUtil.mAnswerInfoMap.get("tuserid") }) == 0) {
			mSqliteDB.insert("targetlist", null, targetValues);
		}
		// aHandler must be non-null; the message carries only aSendId, and the results are read
		// from QWUtil.mAnswerWinMap.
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
		// mContext must be cached; aContext is not used.
		if (mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if (mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}

		JSONObject jsonObject = new JSONObject(jsonStr);
		// Every result field defaults to null and is kept as a string, so no numeric parse can
		// fail in this method.
		String shareid = jsonObject.isNull("shareid") ? null : jsonObject.getString("shareid");
		String rightanswer = jsonObject.isNull("rightanswer") ? null : jsonObject.getString("rightanswer");
		String answertimeout = jsonObject.isNull("answertimeout") ? null : jsonObject.getString("answertimeout");
		String roundscore = jsonObject.isNull("roundscore") ? null : jsonObject.getString("roundscore");
		String poolscore = jsonObject.isNull("poolscore") ? null : jsonObject.getString("poolscore");
		String win = jsonObject.isNull("win") ? null : jsonObject.getString("win");
		String lose = jsonObject.isNull("lose") ? null : jsonObject.getString("lose");

		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		// Prop counts follow the same non-empty rule as AnswerWin.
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

		// The lose map is cleared and refilled only after the commit; resultid comes from
		// mAnswerInfoMap, and shareid is stored under both "shareid" and "relusid".
		QWUtil.mAnswerLoseMap.clear();
		QWUtil.mAnswerLoseMap.put("resultid", QWUtil.mAnswerInfoMap.get("resultid"));
		QWUtil.mAnswerLoseMap.put("shareid", shareid);
		QWUtil.mAnswerLoseMap.put("relusid", shareid);
		QWUtil.mAnswerLoseMap.put("rightanswer", rightanswer);
		QWUtil.mAnswerLoseMap.put("answertimeout", answertimeout);
		QWUtil.mAnswerLoseMap.put("roundscore", roundscore);
		QWUtil.mAnswerLoseMap.put("poolscore", poolscore);
		QWUtil.mAnswerLoseMap.put("win", win);
		QWUtil.mAnswerLoseMap.put("lose", lose);

		// The message carries only aSendId; the details are read from QWUtil.mAnswerLoseMap.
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
		// mContext must be cached; aContext is not used.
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

		// mAnswerTimeOutMap is not cleared, but all seven keys are rewritten on every call, so
		// none of them keeps a value from an earlier timeout; a missing field becomes a null
		// entry.
		QWUtil.mAnswerTimeOutMap.put("shareid", shareid);
		QWUtil.mAnswerTimeOutMap.put("rightanswer", rightanswer);
		QWUtil.mAnswerTimeOutMap.put("answertimeout", answertimeout);
		QWUtil.mAnswerTimeOutMap.put("roundscore", roundscore);
		QWUtil.mAnswerTimeOutMap.put("poolscore", poolscore);
		QWUtil.mAnswerTimeOutMap.put("win", win);
		QWUtil.mAnswerTimeOutMap.put("lose", lose);

		JSONObject props = jsonObject.isNull("props") ? null : jsonObject.getJSONObject("props");
		// Prop counts and msonry follow the non-empty rule of AnswerWin and AnswerLose.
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

		// The empty message carries only aSendId.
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
		// mContext must be cached. Rows are upserted by id without clearing, so props and gifts
		// the server drops stay in prop and gift unless poll_Refresh_Api has emptied both tables.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);

		JSONObject jsonObject = new JSONObject(jsonStr);
		// Both props and gift must be present, since the loops below call length on them.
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

			// The nested gift object is optional; its three columns are put only when it exists,
			// so updating a row from an entry without gift leaves that row's earlier gift columns
			// as they were.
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
			// The JSON key order is stored in the column orders.
			propValues.put("orders", order);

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

			// Upsert by id keeps one row per prop.
			if (mSqliteDB.update("prop", propValues, "id = ? ",
					new String[] { id }) == 0) {
				mSqliteDB.insert("prop", null, propValues);
			}
		}

		JSONArray giftlist = jsonObject.isNull("gift") ? null : jsonObject
				.getJSONArray("gift");
		// Gift entries go to the gift table, with the JSON type in the gifttype column, also
		// upserted by id.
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

			if (mSqliteDB.update("gift", giftValue, "id = ? ",
					new String[] { id }) == 0) {
				mSqliteDB.insert("gift", null, giftValue);
			}
		}

		// The handler is optional; without one the method ends after storing.
		if (aHandler != null) {
			Message message = Message.obtain();
			message.what = aSendId;
			aHandler.sendMessage(message);
		}
	}



	
	/**
	 * 道具列表
	 */
	public void getPropsOrder(Context aContext, int aSendId, Handler aHandler, 
			String jsonStr) throws Exception {
		// mContext must be cached.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// isneedrefresh is required; "1" wipes proprecord before the rows below are stored, and
		// any other value merges them into the existing records.
		String isneedrefresh = jsonObject.getString("isneedrefresh");		// 是否需要刷新
		if (isneedrefresh.equals("1")) {	// 需要刷新
			// 删除表所有数据
			mSqliteDB.delete("proprecord", null, null);
		}
		
		// props must be present, since the loop reads its length; each field becomes null when
		// absent.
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
			
			// Upsert by id: a purchase record already stored is updated in place.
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
		// mContext must be cached.
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		// messagelist must be present, since the loop reads its length; each message is upserted
		// into the message table by id.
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
			
			// An update that matches an existing id overwrites read and isaccept with the server's
			// values, including null when they are absent.
			if (mSqliteDB.update("message", messageValues, "id = ? ",
					new String[]{id}) == 0) {
				mSqliteDB.insert("message", null, messageValues);
			}
		}
		
		// The message is sent only when a handler is given.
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
		JSONObject response = new JSONObject(jsonStr);
		
		// Builds one map per non-null entry in reply order; missing fields become "", so receivers
		// get non-null strings. A missing list yields an empty list rather than null, and nothing
		// is stored locally.
		JSONArray list = response.isNull("list")? null : response.getJSONArray("list");
		
		List<HashMap<String, String>> dataList = new ArrayList<HashMap<String,String>>();
		
		String type = "";
		String title = "";
		String prize_desc = "";
		String progress = "";
		String canreceive = "";
		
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
		
		// The list is handed over as the message object when a handler is given.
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
		// mContext must be cached. The map sent to the receiver describes what to do with the task
		// row: "remove" with the claimed type, or "next" with the next task's fields.
		Map<String, String> taskMap = new HashMap<String , String>();
		
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
		}
		if(mEditor == null) {
			mEditor = mSharedPreferences.edit();
		}
		
		
		JSONObject response = new JSONObject(jsonStr);
		
		JSONObject props = response.isNull("props")? null : response.getJSONObject("props");
		
		// Prop counts, lottery included, are written only when non-empty and committed inside this
		// block.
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
		
		// msonry is committed separately, and only when non-empty.
		String msonry = response.isNull("msonry")? "" : response.getString("msonry");
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			QWUtil.mUserMsonry = msonry;
			
			mEditor.commit();
		}
		
		// A type in the reply sets action "remove"; a next_task object then replaces action with
		// "next" and type with the next task's type. Example: type "a" with next_task type "b"
		// ends as action "next" and type "b".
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
		
		// message is always put, as "" when absent, so the map is never empty when sent.
		String message = response.isNull("message")? "" : response.getString("message");
		
		taskMap.put("message", message);
		
		// Sent only when a handler is given.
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
		
		// -1 marks a missing msonry; mContext must be cached for the preferences and database
		// below.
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
		
		msgid = response.isNull("msgid")? "" : response.getString("msgid");
		
		// Only values of 0 or more update the stored balance and QWUtil.mUserMsonry.
		msonry = response.isNull("msonry")? -1 : response.getInt("msonry");
		
		if(msonry >= 0){
			QWUtil.mUserMsonry = msonry+"";
			
			mEditor.putString("user_msonry", msonry+"");
			mEditor.commit();
		}
		
		// Prop counts, lottery included, follow the non-empty rule and are committed within the
		// block.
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
		mSqliteDB.update("message", messageValues, "id = ? ", new String[]{msgid});
		
		Message message = Message.obtain();
		message.what = aSendId;
		// arg1 tells the receiver whether a msgid came back: 1 when non-empty, 0 otherwise.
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
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		// Each rank value defaults to ""; the map is cleared before refilling, so only these three
		// keys remain in it.
		String country = jsonObject.isNull("country")? "" : jsonObject.getString("country");
		String friend = jsonObject.isNull("friend")? "" : jsonObject.getString("friend");
		String weekmax = jsonObject.isNull("weekmax")? "" : jsonObject.getString("weekmax");
		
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
		// mContext must be cached for the preferences and database below.
		if(mSharedPreferences == null) {
			mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
			mEditor = mSharedPreferences.edit();
		}
		
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		
		// A cachetime that differs from the saved "friendcachetime", or no cachetime at all,
		// empties friendlist first; this method reads "friendcachetime" but does not write it.
		String cachetime = jsonObject.isNull("cachetime")? null : jsonObject.getString("cachetime");
		if (cachetime != null) {
			String oldcachetime = mSharedPreferences.getString("friendcachetime", "");
			if (!oldcachetime.equals(cachetime)) {
				mSqliteDB.delete("friendlist", null, null);
			}
		} else {
			mSqliteDB.delete("friendlist", null, null);
		}
		
		// myposition and friendranking must both be present, since the loops read their lengths.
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
			// The user's own position rows get ismyranking "1" and are upserted by userid.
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
			// Friend rows get "0"; because both loops upsert by userid, a user listed in both
			// arrays ends with ismyranking "0" from this second write.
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
		
		// One message with aSendId after both lists are stored.
		Message message = Message.obtain();
		message.what = aSendId;
		aHandler.sendMessage(message);
	}
	

/*
 * Parses JSON responses for country and weekly rankings, college task lists,
 * task purchases and college answer lookups, and stores the results locally.
 */
	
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
		
		// mContext must be cached for the preferences and database below.
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// get cache time.
		JSONArray friendrankings = null;
		// A cachetime differing from the saved "countrychetime" empties countrylist, and the new
		// value is saved. Example: saved "100" and reply "100" keep the table and merge rows;
		// reply "101" clears it first. With no cachetime the table is kept.
		String cachetime = jsonObject.isNull("cachetime") ? null : jsonObject.getString("cachetime");
		if(cachetime != null){
			String oldcachetime = mSharedPreferences.getString("countrychetime", "");
			if(!oldcachetime.equals(cachetime)){
				mSqliteDB.delete("countrylist", null, null);
			}
			mEditor.putString("countrychetime", cachetime);
			mEditor.commit();
		}
		
		// friendranking and myposition must both be present, since the loops read their lengths.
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
			
			// Ranking rows are upserted by id with ismyranking "0".
			int num = mSqliteDB.update("countrylist", contentValue, "id = ? ", new String[]{id});
			if(num == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("countrylist",null,contentValue1);
			}
		}
		// put my positions to table.
		JSONArray mypositions = jsonObject.isNull("myposition") ? null : jsonObject.getJSONArray("myposition");
		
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
			// When a myposition entry's userkey equals the current QWUtil.mUserKey, its ranking
			// becomes QWUtil.mUserMyrank.
			if (QWUtil.mUserKey.equals(userkey)) {
				QWUtil.mUserMyrank = ranking;
			}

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

			// Position rows carry no id column and are matched by userid, with ismyranking "1".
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
		
		// mContext must be cached. Same flow as getCountryRank, on weekmaxlist with the
		// "weekmaxchetime" key.
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		
		JSONObject jsonObject = new JSONObject(jsonStr);
		// get cache time.
		JSONArray friendrankings = null;
		// A changed cachetime clears weekmaxlist and the new value is saved; with no cachetime the
		// table is kept.
		String cachetime = jsonObject.isNull("cachetime") ? null : jsonObject.getString("cachetime");
		if(cachetime != null){
			String oldcachetime = mSharedPreferences.getString("weekmaxchetime", "");
			if(!oldcachetime.equals(cachetime)){
				mSqliteDB.delete("weekmaxlist", null, null);
			}
			mEditor.putString("weekmaxchetime", cachetime);
			mEditor.commit();
		}
		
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
			
			// Ranking rows are upserted by id with ismyranking "0".
			int num = mSqliteDB.update("weekmaxlist", contentValue, "id = ? ", new String[]{id});
			if(num == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("weekmaxlist",null,contentValue1);
			}
		}
		// put my positions to table.
		JSONArray mypositions = jsonObject.isNull("myposition") ? null : jsonObject.getJSONArray("myposition");
		
		for (int i = 0; i < mypositions.length(); i++) {
			JSONObject myposition = mypositions.getJSONObject(i);
			// Here a missing userid becomes "" instead of null, so such a row is matched against
			// rows whose userid is the empty string.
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

			// Position rows are upserted by userid with ismyranking "1".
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
		// mContext must be cached for the preferences and database below.
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
			mEditor = mSharedPreferences.edit();
		}
		if(mEditor == null){
			mEditor = mSharedPreferences.edit();
		}
		SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
		JSONObject jsonObject = new JSONObject(jsonStr);
		// cur_type is required; it goes to QWUtil.mCollegeType and the "collegetype" key at once,
		// before the lists are read.
		String collegetype = jsonObject.getString("cur_type");
		QWUtil.mCollegeType = collegetype;
		mEditor.putString("collegetype", collegetype);
		mEditor.commit();
		
		JSONArray lists = null;
		lists = jsonObject.isNull("list") ? null : jsonObject.getJSONArray("list");
		
		// list must be present. Each task row is upserted by id with num set to "", which clears
		// any stored progress; the task array below then restores num for the ids it lists, so the
		// two loops must run in this order.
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
			// taskintro and its nested talk and overmessage objects are flattened into columns of
			// the same tasklist row.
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

			int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[] { id });
			if (num2 == 0) {
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("tasklist", null, contentValue1);
			}
		}
		
		JSONArray tasks = null;
		tasks = jsonObject.isNull("task") ? null : jsonObject.getJSONArray("task");
		// task must be present; each entry writes only id and num, leaving the descriptive columns
		// from the loop above intact. Example: list row 7 stored with num "", then task tid 7 with
		// n "2" sets num "2".
		for (int i = 0; i < tasks.length(); i++) {
			if(tasks.isNull(i)){
				continue;
			}
			JSONObject obj = tasks.getJSONObject(i);
			String id = obj.isNull("tid") ? null : obj.getString("tid");
			String num = obj.isNull("n") ? null : obj.getString("n");
			
			ContentValues contentValue = new ContentValues();
			contentValue.put("id", id);
			contentValue.put("num", num);
			
			int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[]{id});
			if(num2 == 0){
				ContentValues contentValue1 = contentValue;
				mSqliteDB.insert("tasklist",null,contentValue1);
			}
		}
		
		// The handler is optional.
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
		
		// mContext must be cached for the preferences and database below.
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
		// task is optional here; its entries update only id and num in tasklist, as in
		// getCollegeTaskList.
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

				int num2 = mSqliteDB.update("tasklist", contentValue, "id = ? ", new String[] { id });
				if (num2 == 0) {
					ContentValues contentValue1 = contentValue;
					mSqliteDB.insert("tasklist", null, contentValue1);
				}
			}
		}
		// msonry is committed and mirrored only when non-empty.
		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if(msonry != null && !msonry.equals("")){
			mEditor.putString("user_msonry", msonry);
			mEditor.commit();
			QWUtil.mUserMsonry = msonry;
		}
		// aHandler must be non-null; the empty message carries only aSendId.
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
		// Only the msonry balance is updated; no message is sent.
		JSONObject jsonObject = new JSONObject(jsonStr);
		if(mSharedPreferences == null){
			mSharedPreferences = mContext.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
		}
		if(mEditor == null){
			mEditor = mSharedPreferences.edit();
		}
		String msonry = jsonObject.isNull("msonry") ? "" : jsonObject.getString("msonry");
		if(msonry != null && !msonry.equals("")){
			QWUtil.mUserMsonry = msonry;
			mEditor.putString("user_msonry", msonry);
			mEditor.commit();
		}
	}
	/**************End[间谍任务数据加载]**************/



    /*
     * 功能：获取用户主页信息
     */
    public void getUserInformation(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        // Nothing is stored; the reply becomes a map sent as the message object.
        JSONObject jsonObject = new JSONObject(jsonStr);

        // userinfo and the eleven fields read with getString here are required; isinfight defaults
        // to "0", and state and ismyturn to null.
        JSONObject userinformation = jsonObject.getJSONObject("userinfo");
        String id = userinformation.getString("id");
        String userkey = userinformation.getString("userkey");
        String username = userinformation.getString("username");
        String msonry = userinformation.getString("msonry");
        String win = userinformation.getString("win");
        String lose = userinformation.getString("lose");
        String integration = userinformation.getString("integration");
        String title = userinformation.getString("title");
        String grade = userinformation.getString("grade");
        String isallowedsend = userinformation.getString("isallowedsend");
        String weekmaxscore = userinformation.getString("weekmaxscore");
        String isinfight = userinformation.isNull("isinfight") ? "0" : userinformation
                .getString("isinfight");
        String state = userinformation.isNull("state") ? null : userinformation.getString("state");
        String ismyturn = userinformation.isNull("ismyturn") ? null : userinformation
                .getString("ismyturn");

        HashMap<String, String> mImformation = new HashMap<String, String>();
        mImformation.put("id", id);
        mImformation.put("userkey", userkey);
        mImformation.put("username", username);
        mImformation.put("msonry", msonry);
        mImformation.put("win", win);
        mImformation.put("lose", lose);
        mImformation.put("title", title);
        mImformation.put("grade", grade);
        mImformation.put("isallowedsend", isallowedsend);
        // integration travels under the map key "integral", so receivers have to look it up by
        // that name.
        mImformation.put("integral", integration);
        mImformation.put("weekmaxscore", weekmaxscore);
        mImformation.put("isinfight", isinfight);
        mImformation.put("ismyturn", ismyturn);
        mImformation.put("state", state);

        Message mMessage = Message.obtain();
        mMessage.what = aSendId;
        mMessage.obj = mImformation;
        aHandler.sendMessage(mMessage);
    }

    /*
     * 功能：迎战成功后返回的数据解析
     */
    public void ChallengeSuccess(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        // mContext must be cached for the database below.
        JSONObject jsonObject = new JSONObject(jsonStr);

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);

        // haveinvitelist is optional; each non-null entry needs all twelve fields.
        JSONArray haveinvitelist = jsonObject.isNull("haveinvitelist") ? null : jsonObject
                .getJSONArray("haveinvitelist");
        // ismyturn keeps the value from the last non-null entry and becomes the message object; it
        // stays "" when the list is missing or empty.
        String ismyturn = "";
        for (int i = 0; haveinvitelist != null && i < haveinvitelist.length(); i++) {
            if (!haveinvitelist.isNull(i)) {
                JSONObject infos = haveinvitelist.getJSONObject(i);

                String tuserid = infos.getString("tuserid");
                String tusername = infos.getString("tusername");
                String tuserkey = infos.getString("tuserkey");
                String curtopic = infos.getString("curtopic");
                String rorder = infos.getString("rorder");
                String round = infos.getString("round");
                String topic = infos.getString("topic");
                String prizepool = infos.getString("prizepool");
                String myscore = infos.getString("myscore");
                String tuserscore = infos.getString("tuserscore");
                String resultid = infos.getString("resultid");
                ismyturn = infos.getString("ismyturn");

                // "1" upserts into fightlist and any other value into targetlist, both by tuserid;
                // unlike poll_Challenge, the row is not removed from the other list, and ismyturn
                // itself is not stored in the row.
                if (ismyturn != null && ismyturn.equals("1")) {
                    ContentValues ContentValues_fightlist = new ContentValues();
                    ContentValues_fightlist.put("tuserid", tuserid);
                    ContentValues_fightlist.put("tusername", tusername);
                    ContentValues_fightlist.put("tuserkey", tuserkey);
                    ContentValues_fightlist.put("curtopic", curtopic);
                    // rorder must be numeric or Long.parseLong throws, ending the method with no
                    // message.
                    ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
                    ContentValues_fightlist.put("round", round);
                    ContentValues_fightlist.put("topicjson", topic);
                    ContentValues_fightlist.put("prizepool", prizepool);
                    ContentValues_fightlist.put("myscore", myscore);
                    ContentValues_fightlist.put("tuserscore", tuserscore);
                    ContentValues_fightlist.put("resultid", resultid);

                    if (mSqliteDB.update("fightlist", ContentValues_fightlist,
                            "tuserid = ? ", new String[] {
                                tuserid
                            }) == 0) {
                        mSqliteDB.insert("fightlist", null, ContentValues_fightlist);
                    }
                } else {
                    ContentValues ContentValues_targetlist = new ContentValues();
                    ContentValues_targetlist.put("tuserid", tuserid);
                    ContentValues_targetlist.put("tusername", tusername);
                    ContentValues_targetlist.put("tuserkey", tuserkey);
                    ContentValues_targetlist.put("curtopic", curtopic);
                    ContentValues_targetlist.put("rorder", Long.parseLong(rorder));
                    ContentValues_targetlist.put("round", round);
                    ContentValues_targetlist.put("topicjson", topic);
                    ContentValues_targetlist.put("prizepool", prizepool);
                    ContentValues_targetlist.put("myscore", myscore);
                    ContentValues_targetlist.put("tuserscore", tuserscore);
                    ContentValues_targetlist.put("resultid", resultid);

                    if (mSqliteDB.update("targetlist", ContentValues_targetlist,
                            "tuserid = ? ", new String[] {
                                tuserid
                            }) == 0) {
                        mSqliteDB.insert("targetlist", null, ContentValues_targetlist);
                    }
                }
            }
        }
        Message message = Message.obtain();
        message.what = aSendId;
        message.obj = ismyturn;
        aHandler.sendMessage(message);
    }

    /*
     * 功能：更换一道或三道，此时更换的是最新题目
     */
    public void get_LastTopic(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        // All four fields are required and passed on as strings in a map; nothing is stored.
        HashMap<String, String> map = new HashMap<String, String>();
        JSONObject response = new JSONObject(jsonStr);

        String topic = response.getString("topic");
        String prizepool = response.getString("prizepool");
        String answertimeout = response.getString("answertimeout");
        String answercontent = response.getString("answercontent");
        map.put("topic", topic);
        map.put("prizepool", prizepool);
        map.put("answertimeout", answertimeout);
        map.put("answercontent", answercontent);

        Message message = Message.obtain();
        message.what = aSendId;
        message.obj = map;
        aHandler.sendMessage(message);
    }

    /*
     * 功能：公告接口
     */
    public void get_Notice(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        // The reply body is a top-level JSON array rather than an object.
        JSONArray jsonArray = new JSONArray(jsonStr);

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        // notice is emptied first, so afterwards it holds only this reply's entries; mContext must
        // be cached.
        mSqliteDB.delete("notice", null, null);

        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            if (!jsonArray.isNull(i)) {
                JSONObject infos = jsonArray.getJSONObject(i);

                String title = infos.getString("title");
                String content = infos.getString("content");
                String time = infos.getString("time");

                ContentValues ContentValues_notice = new ContentValues();
                ContentValues_notice.put("title", title);
                ContentValues_notice.put("content", content);
                ContentValues_notice.put("time", time);

                // Upsert by title, so two notices sharing a title collapse into one row, the later
                // one winning.
                if (mSqliteDB.update("notice", ContentValues_notice, "title = ? ",
                        new String[] {
                            title
                        }) == 0) {
                    mSqliteDB.insert("notice", null, ContentValues_notice);
                }
            }
        }

        // Completion goes through QWUtil.handlerSendMessages with aSendId; aHandler is not used.
        QWUtil.handlerSendMessages(aSendId);
    }

    /*
     * 功能：奖项信息接口_扭蛋信息获取
     */
    public void Award_GetInfo(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        mContext = aContext; // 用户上下文内容
        // Preferences open lazily from the context just cached.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }

        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonStr);

        // Each field defaults to "" when absent.
        String level = response.isNull("level") ? "" : response.getString("level");
        String effLottery = response.isNull("eff_lottery") ? "" : response
                .getString("eff_lottery");
        String lotteryNum = response.isNull("lotterynum") ? "" : response.getString("lotterynum");
        String nextLevelNum = response.isNull("nextlevelnum") ? "" : response
                .getString("nextlevelnum");
        // The card list is kept as the raw JSON text of list, both in the map and in
        // QWUtil.mAwardList.
        String cardList = response.isNull("list") ? "" : response.getString("list");
        String lotteryPay = response.isNull("lottery_pay") ? "" : response
                .getString("lottery_pay");
        String lotteryPrice = response.isNull("lottery_price") ? "" : response
                .getString("lottery_price");
        String totalTurnNum = response.isNull("total_turn_num") ? "" : response
                .getString("total_turn_num");

        Map<String, String> tMap = new HashMap<String, String>();
        tMap.put("level", level);
        tMap.put("effLottery", effLottery);
        tMap.put("lotteryNum", lotteryNum);
        tMap.put("nextLevelNum", nextLevelNum);
        tMap.put("cardList", cardList);
        tMap.put("lotteryPay", lotteryPay);
        tMap.put("totalTurnNum", totalTurnNum);

        // eff_lottery also becomes the stored lottery count "user_lottery", even when it is "",
        // replacing the count the prop handlers maintain.
        mEditor.putString("user_lottery", effLottery);
        mEditor.commit();
        QWUtil.mUserLottery = effLottery;

        // lottery_price goes only to QWUtil.mAwardLotteryPrice and is not in the map;
        // mAwardRefresh is reset to false once the fresh values are in place.
        QWUtil.mAwardLevel = level;
        QWUtil.mAwardList = cardList;
        QWUtil.mAwardEffLottery = effLottery;
        QWUtil.mAwardLotterynum = lotteryNum;
        QWUtil.mAwardNextlevelnum = nextLevelNum;
        QWUtil.mAwardLotteryPay = lotteryPay;
        QWUtil.mAwardLotteryPrice = lotteryPrice;
        QWUtil.mAwardTotalTurnNum = totalTurnNum;
        QWUtil.mAwardRefresh = false;

        Message message = Message.obtain();
        message.obj = tMap;
        message.what = aSendId;
        aHandler.sendMessage(message);

    }

    /*
     * 功能：奖项信息接口_提交扭蛋数量
     */
    public void Award_Submit(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        mContext = aContext; // 用户上下文内容
        // Preferences open lazily from the context just cached.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }

        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonStr);

        // Prop counts other than lottery follow the non-empty rule.
        JSONObject props = response.isNull("props") ? null : response.getJSONObject("props");

        if (props != null) {
            String change = props.isNull("change") ? "" : props.getString("change");
            String remove = props.isNull("remove") ? "" : props.getString("remove");
            String percent = props.isNull("percent") ? "" : props.getString("percent");
            String pass = props.isNull("pass") ? "" : props.getString("pass");
            String back = props.isNull("back") ? "" : props.getString("back");

            if (change != null && !change.equals("")) {
                QWUtil.mUserChange = change;
                mEditor.putString("user_change", change);
            }

            if (remove != null && !remove.equals("")) {
                QWUtil.mUserRemove = remove;
                mEditor.putString("user_remove", remove);
            }

            if (percent != null && !percent.equals("")) {
                QWUtil.mUserPercent = percent;
                mEditor.putString("user_percent", percent);
            }

            if (pass != null && !pass.equals("")) {
                QWUtil.mUserPass = pass;
                mEditor.putString("user_pass", pass);
            }

            if (back != null && !back.equals("")) {
                QWUtil.mUserBack = back;
                mEditor.putString("user_back", back);
            }
        }

        // card_sub is forwarded as the message object, "" when absent; msonry updates the balance
        // only when non-empty.
        String msonry = response.isNull("msonry") ? "" : response.getString("msonry");
        String cardSub = response.isNull("card_sub") ? "" : response.getString("card_sub");

        if (msonry != null && !msonry.equals("")) {
            mEditor.putString("user_msonry", msonry);
            QWUtil.mUserMsonry = msonry;
        }

        // One commit covers counts and msonry, before the message.
        mEditor.commit();

        Message tMessage = Message.obtain();
        tMessage.what = aSendId;
        tMessage.obj = cardSub;
        aHandler.sendMessage(tMessage);
    }

    /*
     * 功能：奖项信息接口_购买扭蛋券
     */
    public void Award_Buy(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        mContext = aContext; // 用户上下文内容
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }

        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonStr);

        JSONObject props = response.isNull("props") ? null : response.getJSONObject("props");

        // Only lottery is read from props; a missing props or lottery leaves the stored count
        // unchanged.
        String lottery = props == null || props.isNull("lottery") ? "" : props.getString("lottery");

        if (lottery != null && !lottery.equals("")) {
            mEditor.putString("user_lottery", lottery);
            QWUtil.mUserLottery = lottery;
        }

        // msonry, when non-empty, replaces the stored balance; the single commit below covers both
        // values.
        String msonry = response.isNull("msonry") ? "" : response.getString("msonry");

        if (msonry != null && !msonry.equals("")) {
            mEditor.putString("user_msonry", msonry);
            QWUtil.mUserMsonry = msonry;
        }

        mEditor.commit();
        // aHandler must be non-null.
        aHandler.sendEmptyMessage(aSendId);
    }

    /*
     * 功能：检查更新
     */
    public void Check_Version(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        JSONObject response = new JSONObject(jsonStr);

        // newest_version must be present and numeric: Float.parseFloat throws on null or
        // non-numeric text, ending the method with no message.
        String newest_version = response.isNull("newest_version") ? null : response
                .getString("newest_version");
        QWUtil.update_intro = response.isNull("update_intro") ? null : response
                .getString("update_intro");

        // Unlike Config, this sets mIsUpdate to false when the server version is not newer, and it
        // leaves the forced flag alone. Example: server "2.0" and VERSION "1.5" give true; equal
        // versions give false.
        float newversion = Float.parseFloat(newest_version);
        float oldversion = Float.parseFloat(QWUtil.VERSION);
        if (newversion > oldversion) {
            QWUtil.mIsUpdate = true;
        } else {
            QWUtil.mIsUpdate = false;
        }

        Message mMessage = Message.obtain();
        mMessage.what = aSendId;
        aHandler.sendMessage(mMessage);
    }

    /**
     * 获取支付成功信息
     */
    public void MM_Pay_Success(Context aContext, int aSendId, JSONObject jsonStr)
            throws Exception {

        // Both fields default to null; the map reaches the receiver through
        // QWUtil.handlerSendMessages with aSendId, which poll passes as 1101.
        String propsname = jsonStr.isNull("propsname") ? null : jsonStr.getString("propsname");
        String propsnum = jsonStr.isNull("propsnum") ? null : jsonStr.getString("propsnum");

        HashMap<String, String> aMap = new HashMap<String, String>();
        aMap.put("propsname", propsname);
        aMap.put("propsnum", propsnum);

        Message aMessage = Message.obtain();
        aMessage.what = aSendId;
        aMessage.obj = aMap;
        QWUtil.handlerSendMessages(aMessage);
    }

    /**
     * 功能：获取支付失败返回信息
     */
    public void MM_Pay_Fail(Context aContext, int aSendId, JSONObject jsonStr) throws Exception {

        // errorcode and phonenum become null when absent and are forwarded the same way with
        // aSendId, which poll passes as 1102.
        String errorcode = jsonStr.isNull("errorcode") ? null : jsonStr.getString("errorcode");

        String phonenum = jsonStr.isNull("phonenum") ? null : jsonStr.getString("phonenum");

        HashMap<String, String> aMap = new HashMap<String, String>();
        aMap.put("errorcode", errorcode);
        aMap.put("phonenum", phonenum);

        Message aMessage = Message.obtain();
        aMessage.what = aSendId;
        aMessage.obj = aMap;
        QWUtil.handlerSendMessages(aMessage);
    }
}
