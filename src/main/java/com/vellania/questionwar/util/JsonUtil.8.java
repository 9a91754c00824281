package com.vellania.questionwar.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses server JSON responses for the game, writes results to SharedPreferences, the SqliteDB
 * tables or QWUtil statics, then reports to the caller with a Message whose what is the caller's
 * aSendId. Every parse error is thrown to the caller, and in that case no message is sent.
 */
public class JsonUtil {

    private SharedPreferences mSharedPreferences = null; // 创建SharedPreferences对象
    private SharedPreferences.Editor mEditor = null;
    /**
     * Only the Award_* methods assign this. ChallengeSuccess and get_Notice pass it to
     * SqliteDB.getInstance without setting it first, so it may still be null on those paths.
     */
    private Context mContext = null;

    /*
     * 功能：获取用户主页信息
     */
    public void getUserInformation(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        JSONObject jsonObject = new JSONObject(jsonStr);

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
        // A missing or null isinfight becomes "0", but missing state and ismyturn stay null.
        // Receivers must handle null values in the map for those two keys.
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
        // The JSON field is "integration" but the map key is "integral". Readers of this map must
        // use "integral".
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
        JSONObject jsonObject = new JSONObject(jsonStr);

        // Uses the field mContext, not the aContext argument. It is null unless an Award_* method
        // ran earlier on this same instance.
        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);

        JSONArray haveinvitelist = jsonObject.isNull("haveinvitelist") ? null : jsonObject
                .getJSONArray("haveinvitelist");
        // Holds the ismyturn of the last non-null entry only. It stays "" when the list is
        // missing, empty or all null, and that is what gets sent.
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

                // Entries with ismyturn "1" go to fightlist and all others go to targetlist. An
                // opponent whose turn state changes is upserted into the other table, but the row
                // in the old table is not removed here.
                if (ismyturn != null && ismyturn.equals("1")) {
                    ContentValues ContentValues_fightlist = new ContentValues();
                    ContentValues_fightlist.put("tuserid", tuserid);
                    ContentValues_fightlist.put("tusername", tusername);
                    ContentValues_fightlist.put("tuserkey", tuserkey);
                    ContentValues_fightlist.put("curtopic", curtopic);
                    // rorder is stored as a number so the table can sort on it. A non-numeric or
                    // empty rorder throws NumberFormatException, and entries after it are not
                    // written.
                    ContentValues_fightlist.put("rorder", Long.parseLong(rorder));
                    ContentValues_fightlist.put("round", round);
                    ContentValues_fightlist.put("topicjson", topic);
                    ContentValues_fightlist.put("prizepool", prizepool);
                    ContentValues_fightlist.put("myscore", myscore);
                    ContentValues_fightlist.put("tuserscore", tuserscore);
                    ContentValues_fightlist.put("resultid", resultid);

                    // Upsert keyed on tuserid: update first, and insert only when no row matched.
                    // If the same tuserid appears twice in one response, the later entry wins.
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
        // Every field is required. getString throws if any of the four keys is missing, and the
        // handler then gets nothing.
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
        JSONArray jsonArray = new JSONArray(jsonStr);

        SqliteDB mSqliteDB = SqliteDB.getInstance(mContext);
        // Clears all notices before reloading, so the table mirrors only this response. If parsing
        // fails partway, the table is left holding only the notices written so far.
        mSqliteDB.delete("notice", null, null);

        // The jsonArray null check is always true here, because the constructor either returns an
        // array or throws.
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

                // The table was just emptied, so this update matches only a notice inserted
                // earlier in this same loop. A repeated title replaces the earlier one instead of
                // adding a second row.
                if (mSqliteDB.update("notice", ContentValues_notice, "title = ? ",
                        new String[] {
                            title
                        }) == 0) {
                    mSqliteDB.insert("notice", null, ContentValues_notice);
                }
            }
        }

        // Notifies through QWUtil, not through aHandler, which is unused here.
        QWUtil.handlerSendMessages(aSendId);
    }

    /*
     * 功能：奖项信息接口_扭蛋信息获取
     */
    public void Award_GetInfo(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        mContext = aContext; // 用户上下文内容
        // The preferences and editor are created lazily and kept on this instance, so later
        // Award_* calls reuse the same "isfirst" file even if a different Context is passed.
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }

        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonStr);

        // Missing or null fields become "", never null, so map values and QWUtil statics are
        // always non-null strings.
        String level = response.isNull("level") ? "" : response.getString("level");
        String effLottery = response.isNull("eff_lottery") ? "" : response
                .getString("eff_lottery");
        String lotteryNum = response.isNull("lotterynum") ? "" : response.getString("lotterynum");
        String nextLevelNum = response.isNull("nextlevelnum") ? "" : response
                .getString("nextlevelnum");
        String cardList = response.isNull("list") ? "" : response.getString("list");
        String lotteryPay = response.isNull("lottery_pay") ? "" : response
                .getString("lottery_pay");
        String lotteryPrice = response.isNull("lottery_price") ? "" : response
                .getString("lottery_price");
        String totalTurnNum = response.isNull("total_turn_num") ? "" : response
                .getString("total_turn_num");

        // lotteryPrice is stored in QWUtil but not put into this map. Receivers must read it from
        // QWUtil.mAwardLotteryPrice.
        Map<String, String> tMap = new HashMap<String, String>();
        tMap.put("level", level);
        tMap.put("effLottery", effLottery);
        tMap.put("lotteryNum", lotteryNum);
        tMap.put("nextLevelNum", nextLevelNum);
        tMap.put("cardList", cardList);
        tMap.put("lotteryPay", lotteryPay);
        tMap.put("totalTurnNum", totalTurnNum);

        // Stores eff_lottery even when it is "", so a response without it clears the saved lottery
        // count.
        mEditor.putString("user_lottery", effLottery);
        mEditor.commit();
        QWUtil.mUserLottery = effLottery;

        QWUtil.mAwardLevel = level;
        QWUtil.mAwardList = cardList;
        QWUtil.mAwardEffLottery = effLottery;
        QWUtil.mAwardLotterynum = lotteryNum;
        QWUtil.mAwardNextlevelnum = nextLevelNum;
        QWUtil.mAwardLotteryPay = lotteryPay;
        QWUtil.mAwardLotteryPrice = lotteryPrice;
        QWUtil.mAwardTotalTurnNum = totalTurnNum;
        // Marks the cached award data as current.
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
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
            mEditor = mSharedPreferences.edit();
        }

        if (mEditor == null) {
            mEditor = mSharedPreferences.edit();
        }

        JSONObject response = new JSONObject(jsonStr);

        JSONObject props = response.isNull("props") ? null : response.getJSONObject("props");

        // Each prop count is saved only when non-empty, so fields absent from the response keep
        // their previous stored and static values.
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

        String msonry = response.isNull("msonry") ? "" : response.getString("msonry");
        String cardSub = response.isNull("card_sub") ? "" : response.getString("card_sub");

        if (msonry != null && !msonry.equals("")) {
            mEditor.putString("user_msonry", msonry);
            QWUtil.mUserMsonry = msonry;
        }

        // A single commit writes every change made in this method together. Values put but not
        // committed would sit in the shared editor until a later commit.
        mEditor.commit();

        Message tMessage = Message.obtain();
        tMessage.what = aSendId;
        // card_sub is sent as a String, "" when absent.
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

        // If props is missing, lottery becomes "", and the saved lottery count is left unchanged.
        String lottery = props == null || props.isNull("lottery") ? "" : props.getString("lottery");

        if (lottery != null && !lottery.equals("")) {
            mEditor.putString("user_lottery", lottery);
            QWUtil.mUserLottery = lottery;
        }

        String msonry = response.isNull("msonry") ? "" : response.getString("msonry");

        if (msonry != null && !msonry.equals("")) {
            mEditor.putString("user_msonry", msonry);
            QWUtil.mUserMsonry = msonry;
        }

        mEditor.commit();
        // Sends only the id. The updated values are read from QWUtil statics.
        aHandler.sendEmptyMessage(aSendId);
    }

    /*
     * 功能：检查更新
     */
    public void Check_Version(Context aContext, int aSendId, Handler aHandler, String jsonStr)
            throws Exception {
        JSONObject response = new JSONObject(jsonStr);

        // When newest_version is null or missing, it stays null and Float.parseFloat throws, so
        // mIsUpdate keeps its old value and no message is sent.
        String newest_version = response.isNull("newest_version") ? null : response
                .getString("newest_version");
        QWUtil.update_intro = response.isNull("update_intro") ? null : response
                .getString("update_intro");

        // Versions are compared as floats, so only versions that parse as a single decimal number
        // compare correctly. For example "1.10" parses to 1.1 and is not greater than "1.9", which
        // parses to 1.9.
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

        String propsname = jsonStr.isNull("propsname") ? null : jsonStr.getString("propsname");
        String propsnum = jsonStr.isNull("propsnum") ? null : jsonStr.getString("propsnum");

        HashMap<String, String> aMap = new HashMap<String, String>();
        aMap.put("propsname", propsname);
        aMap.put("propsnum", propsnum);

        Message aMessage = Message.obtain();
        aMessage.what = aSendId;
        aMessage.obj = aMap;
        // Sent through QWUtil rather than a caller-supplied handler. The same applies to the
        // failure path below.
        QWUtil.handlerSendMessages(aMessage);
    }

    /**
     * 功能：获取支付失败返回信息
     */
    public void MM_Pay_Fail(Context aContext, int aSendId, JSONObject jsonStr) throws Exception {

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
