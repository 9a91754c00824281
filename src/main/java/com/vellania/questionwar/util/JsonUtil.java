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

/**
 * Json数据工具类
 */
public class JsonUtil {

    /**
     * State is shared across calls: every handler overwrites mContext with the context it was
     * given.
     */
    private static JsonUtil instance = null;

    private SharedPreferences mSharedPreferences = null;
    private SharedPreferences.Editor mEditor = null;
    private Context mContext = null;

    /**
     * This lazy singleton has no synchronization, so it is meant to be reached from a single
     * thread.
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

        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        if (mSharedPreferences == null) {
            // The preferences file is opened lazily and reused. Mode 0 is MODE_PRIVATE.
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }
        // The editor is recreated if it is missing even when the preferences object already
        // exists.
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonString);
        long polltime = response.getLong("polltime");
        int remain = response.getInt("remain");
        // The poll time is kept in memory and is also saved to preferences together with "remain",
        // so the value survives a restart.
        QWUtil.mPollTime = polltime;
        mEditor.putLong("polltime", polltime);
        mEditor.putInt("remain", remain);
        // commit writes the values synchronously before the list is processed.
        mEditor.commit();

        // getJSONArray throws when "list" is missing, so the whole poll fails before any item is
        // handled.
        JSONArray pollList = response.getJSONArray("list");
        JSONObject object = null;

        // Items are handled in server order. A JSONException thrown by one item escapes poll and
        // leaves the items after it unprocessed.
        for (int i = 0; i < pollList.length(); i++) {
            object = pollList.getJSONObject(i);
            String type = object.getString("type");

            if (type.equals("challenge_success")) {// 挑战成功

                JSONObject data = object.getJSONObject("data");
                poll_Challenge_Success(mContext, data);
                // The UI is told about the result only after the database rows and change lists
                // have been updated, so a handler for 2008 sees the new state.
                QWUtil.handlerSendMessages(2008);

            } else if (type.equals("challenge_wasright")) {// 我已经回答让别人我回答正确

                JSONObject data = object.getJSONObject("data");
                poll_Challenge_Wasright(mContext, data);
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

                // The three ids are passed to the UI as strings; a missing field becomes an empty
                // string, never null.
                HashMap<String, String> aMap = new HashMap<String, String>();
                aMap.put("tuserkey", tuserkey);
                aMap.put("resultid", resultid);
                aMap.put("round", round);

                Message message = Message.obtain();
                message.what = 2007;
                message.obj = aMap;
                QWUtil.handlerSendMessages(message);

            } else if (type.equals("challenge")) {// 有人向我挑战

                JSONObject data = object.getJSONObject("data");
                poll_Challenge(mContext, data);
                QWUtil.handlerSendMessages(2006);

            } else if (type.equals("userinfo")) {

                JSONObject data = object.getJSONObject("data");
                poll_Userinfo(mContext, data);

            } else if (type.equals("systemmessage")) {// 系统消息

                // For system messages the payload is read as a plain string, not as an object.
                String data = object.getString("data");
                poll_Message(mContext, data);
                QWUtil.handlerSendMessages(2003);

            } else if (type.equals("promptbox")) {

                JSONObject data = object.getJSONObject("data");
                poll_PromptBox(mContext, data);
                QWUtil.handlerSendMessages(2005);

            } else if (type.equals("configtext")) {// 配置文字

                final String url = QWUtil.getURL("config",
                        QWUtil.mUserKey).toString();
                // Both sides of this comparison are literals, so the NewHttp branch is always the
                // one taken and NetThread is never started here; the request is tagged 1006 so the
                // reply can be matched to the config text.
                if ("socket".equals("http")) {
                    new NetThread(aContext, 1006, url, null).start();    //发送请求，返回1006
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(aContext).SendMessage(aContext, 1006, url,
                            null);
                }

            } else if (type.equals("announcement")) {// 公告

                JSONArray data = object.getJSONArray("data");
                poll_Announcement(mContext, data);
                QWUtil.handlerSendMessages(2001);

            } else if (type.equals("task")) {

                // The task array is read but not used, so a missing or non-array "data" still
                // throws here.
                JSONArray data = object.getJSONArray("data");

            } else if (type.equals("announce_web")) {// 网页公告

                JSONObject data = object.getJSONObject("data");
                String url = data.getString("url");

                Message message = Message.obtain();
                message.what = 2002;
                message.obj = url;
                QWUtil.handlerSendMessages(message);

            } else if (type.equals("refresh_api")) {// 更新数据

                JSONObject data = object.getJSONObject("data");
                poll_Refresh_Api(mContext, data);

            } else if (type.equals("yidongpayok")) {// 返回支付结果

                JSONObject data = object.getJSONObject("data");
                MM_Pay_Success(mContext, 1101, data);

            } else if (type.equals("yidongpayfail")) {// 返回支付结果

                JSONObject data = object.getJSONObject("data");
                MM_Pay_Fail(mContext, 1102, data);
            } else if (type.equals("yidonglogin")) {// 移动登陆

                JSONObject data = object.getJSONObject("data");
                String userid = "";
                JSONObject MMObject;
                if (data.isNull("userid")) {
                    userid = "";
                } else {
                    userid = data.getString("userid");
                }

                // The nested object is read only when userid is present.
                if (data.isNull("userid")) {
                    MMObject = null;
                } else {
                    MMObject = data.getJSONObject("data");
                }

                // The stored values are updated only when the notice is for the current user;
                // notices for any other userid are ignored.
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

        // The server reports how many poll items are still queued in "remain"; any value above
        // zero starts another poll right away, so a large backlog drains over several calls of
        // this method.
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

        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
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
                rorder = "";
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
            // The result of this call is not used, but it throws JSONException when resultid is
            // absent, which ends the method before any table is written.
            data.getString("resultid");
            // A missing or null ismyturn ends the method here, before either table is written.
            if (ismyturn == null || ismyturn.equals(""))
                return;
            // A turn value of "1" moves the opponent into fightlist, "0" moves it into targetlist,
            // and any other non-empty value writes nothing.
            if (ismyturn.equals("1")) {
                //我轮到挑战，说明此时的目标应该在 待匹配里，然后将其移动到fightlist中
                ContentValues ContentValues_fightlist = new ContentValues();
                ContentValues_fightlist.put("tuserid", tuserid);
                ContentValues_fightlist.put("tusername", tusername);
                ContentValues_fightlist.put("tuserkey", tuserkey);
                ContentValues_fightlist.put("ismyturn", ismyturn);
                ContentValues_fightlist.put("curtopic", curtopic);
                // rorder is stored as a number, so it must hold digits; an empty or missing value
                // makes Long.parseLong throw NumberFormatException, and the JSONException catch
                // below does not handle that.
                ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
                ContentValues_fightlist.put("round", round);
                ContentValues_fightlist.put("topicjson", topic);
                ContentValues_fightlist.put("prizepool", prizepool);
                ContentValues_fightlist.put("myscore", myscore);
                ContentValues_fightlist.put("tuserscore", tuserscore);
                ContentValues_fightlist.put("resultid", resultid);

                // This acts as an upsert keyed on tuserid: a row is inserted only when the update
                // matched no rows. The delete below it then clears the other list, so one opponent
                // sits in only one of the two tables.
                if (mSqliteDB.update("fightlist", ContentValues_fightlist,
                        "tuserid = ? ", new String[]{tuserid}) == 0) {
                    mSqliteDB.insert("fightlist", null,
                            ContentValues_fightlist);
                }
                mSqliteDB.delete("targetlist", "tuserid = ? ",
                        new String[]{tuserid});

            } else if (ismyturn.equals("0")) {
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

                // Same upsert pattern as the branch above, but into targetlist, and the matching
                // row is then removed from fightlist.
                if (mSqliteDB.update("targetlist", ContentValues_targetlist,
                        "tuserid = ? ", new String[]{tuserid}) == 0) {
                    mSqliteDB.insert("targetlist", null,
                            ContentValues_targetlist);
                }
                mSqliteDB.delete("fightlist", "tuserid = ? ",
                        new String[]{tuserid});
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Poll 我已经回答 对手回答正确
     *
     * @param data
     */
    public void poll_Challenge_Wasright(Context aContext, JSONObject data) {
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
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
                rorder = "";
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
            ContentValues ContentValues_fightlist = new ContentValues();
            ContentValues_fightlist.put("tuserid", tuserid);
            ContentValues_fightlist.put("tusername", tusername);
            ContentValues_fightlist.put("tuserkey", tuserkey);
            ContentValues_fightlist.put("ismyturn", ismyturn);
            ContentValues_fightlist.put("curtopic", curtopic);
            // The same parse rule applies here: rorder must be numeric or a NumberFormatException
            // escapes this method. This handler always writes to fightlist, whatever ismyturn
            // holds.
            ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
            ContentValues_fightlist.put("round", round);
            ContentValues_fightlist.put("topicjson", topic);
            ContentValues_fightlist.put("prizepool", prizepool);
            ContentValues_fightlist.put("myscore", myscore);
            ContentValues_fightlist.put("tuserscore", tuserscore);
            ContentValues_fightlist.put("resultid", resultid);

            // Upsert into fightlist keyed on tuserid, then the opponent is dropped from
            // targetlist.
            if (mSqliteDB.update("fightlist", ContentValues_fightlist,
                    "tuserid = ? ", new String[]{tuserid}) == 0) {
                mSqliteDB.insert("fightlist", null, ContentValues_fightlist);
            }
            mSqliteDB.delete("targetlist", "tuserid = ? ",
                    new String[]{tuserid});

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Poll 挑战成功
     *
     * @param data
     */
    public void poll_Challenge_Success(Context aContext, JSONObject data) {
        mContext = aContext;

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        try {
            // This handler uses null for absent fields, unlike the empty strings used in the
            // challenge handlers, so consumers of the change lists must handle null values.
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

            HashMap<String, String> dataMap = new HashMap<String, String>();
            dataMap.put("getintegration", getintegration);
            dataMap.put("tuserkey", tuserkey);
            dataMap.put("tusername", tusername);
            dataMap.put("resultid", resultid);
            dataMap.put("shareid", shareid);
            dataMap.put("round", round);

            // These entries are collected for later display. The list is only added to here, so
            // something outside this method has to clear it.
            QWUtil.mPollSuccessChangeList.add(dataMap);

            ContentValues ContentValues_myresult = new ContentValues();
            // id is always written as an empty string, and rows are matched by tuserid, so each
            // opponent keeps a single myresult row that is overwritten by every win.
            ContentValues_myresult.put("id", "");
            ContentValues_myresult.put("tuserid", tuserid);
            ContentValues_myresult.put("tusername", tusername);
            ContentValues_myresult.put("tuserkey", tuserkey);
            ContentValues_myresult.put("ismywin", "1");// ismywin为1表示我赢了
            ContentValues_myresult.put("topround", round);
            ContentValues_myresult.put("rorder", rorder);
            ContentValues_myresult.put("resultid", resultid);
            ContentValues_myresult.put("isinfight", "0");

            if (mSqliteDB.update("myresult", ContentValues_myresult,
                    "tuserid = ? ", new String[]{tuserid}) == 0) {
                mSqliteDB.insert("myresult", null, ContentValues_myresult);
            }
            mSqliteDB.delete("targetlist", "tuserid = ? ",
                    new String[]{tuserid});

            // Rank changes are queued only when the server sent a value.
            if (rank_change != null) {
                // Only non-null rank changes reach this list, so readers never see a null entry
                // from this method.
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
        mContext = aContext;

        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }
        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }
        try {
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

            // Both keys are always written; a field that is absent is saved as an empty string,
            // which clears the older value.
            mEditor.putString("promptbox_text", text);
            mEditor.putString("promptbox_title", title);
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
            String api = "";
            if (data.isNull("api")) {
                api = "";
            } else {
                api = data.getString("api");
            }
            // Only "tasklist" and "props" trigger a refresh; any other api name, including an
            // empty one, is ignored.
            if (api.equals("tasklist")) {
                final String url = QWUtil.getURL("tasklist",
                        QWUtil.mUserKey).append("&ptype=" + 1).toString();
                // Same literal comparison as in poll: the request always goes through NewHttp,
                // tagged 1040 for the task list with ptype=1.
                if ("socket".equals("http")) {
                    new NetThread(mContext, 1040, url, null).start();
                } else if ("socket".equals("socket")) {
                    NewHttp.getInstance(aContext).SendMessage(mContext, 1040, url,
                            null);
                }

            } else if (api.equals("props")) {
                SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
                // Both tables are emptied before the props request is sent, so until reply 1060
                // arrives and fills them again, readers of prop and gift see no rows.
                mSqliteDB.delete("prop", null, null); // 道具表因过时效性，添加前需要清空
                mSqliteDB.delete("gift", null, null); // 礼物列表因过时效性，添加前需要清空
                final String url = QWUtil.getURL("props",
                        QWUtil.mUserKey).toString();
                // The request always goes through NewHttp here too, tagged 1060.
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
            int i = 0;
            while (data != null && i < data.length()) {
                JSONObject info = null;
                String content = null;
                String ctime = null;
                String cachetime = null;
                // An announcement without an id is stored under "0", so all such announcements
                // overwrite the same row.
                String id = "0";
                // A JSON null element leaves info as null, and the isNull call below then throws
                // NullPointerException.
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

                ContentValues ContentValues_announcement = new ContentValues();
                ContentValues_announcement.put("id", id);
                ContentValues_announcement.put("content", content);
                ContentValues_announcement.put("ctime", ctime);
                ContentValues_announcement.put("cachetime", cachetime);
                // This is an upsert keyed on id, so an announcement that is sent again replaces
                // the stored row instead of adding a duplicate.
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
}
