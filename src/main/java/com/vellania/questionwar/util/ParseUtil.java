/*
 * Parses a server JSON reply and routes it by its integer "flag" status and by the request id
 * mSendId. On flag 0 the "response" field is read as a string, or null when absent or JSON null,
 * and handed to the JsonUtil method matching the request id, together with the context and
 * handler. The other flags mostly report the reply through QWUtil.postBugInfo and send an empty
 * message to the handler for a few request ids; flag 25 also stores a balance in SharedPreferences
 * and QWUtil. Flags and ids not matched produce no handler message at all.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.vellania.questionwar.socket.NewHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ParseUtil {
	/**
	 * Created on the first getInstance call and then reused, so the preferences fields below
	 * persist between replies.
	 */
	private static ParseUtil instance = null;
	/**
	 * The mContext parameter of parseJSon shadows this field inside that method.
	 */
	Context mContext = null;
	public static ParseUtil getInstance() {
		if (instance == null) {
			instance = new ParseUtil();
		}
		return instance;

	}
	/**
	 * Opened lazily by the flag 25 branch from the "isfirst" preferences file and kept for later
	 * replies.
	 */
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	/**
	 * jsonText must be a JSON object; org.json exceptions from parsing or from a required key
	 * propagate to the caller. mUrl is used only for error reporting and for the flag 44 resend.
	 */
	public void parseJSon(String jsonText, int mSendId, String mUrl,
			Context mContext, Handler mHandler) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonText);
		// 缺少 flag 时拆箱 null 会抛出异常
		Integer flag = jsonObject.isNull("flag") ? null : jsonObject.getInt("flag");
		// 成功
		if (flag == 0) {
			// The response may be null here, so every JsonUtil method reached from this switch
			// receives a possibly null string.
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject
					.getString("response");
			// Ids that have no case fall to default, so the handler receives nothing for them.
			switch (mSendId) {
			case 127:
				// 得到任务包话题
				JsonUtil.getInstance().GetTaskTopic(mContext, mSendId, mHandler,
						jsonstr);
				break;
			// 117 and 128 both go to TopicChange; 128 is passed as a literal, which equals mSendId
			// in that case.
			case 117:
				JsonUtil.getInstance().TopicChange(mContext, mSendId, mHandler, jsonstr);
				break;
			case 128:
				// 上传一个话题
				JsonUtil.getInstance().TopicChange(mContext, 128, mHandler, jsonstr);
				break;
			case 136:
				// 检查版本
				JsonUtil.getInstance().Check_Version(mContext, mSendId, mHandler, jsonstr);
				break;
			case 1012:
				// 继续获取对手记录
				JsonUtil.getInstance().TargetListMore(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1011:
				// 继续获取战报记录
				JsonUtil.getInstance().FightListMore(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1015:
				// 刷新对战列表
				JsonUtil.getInstance().FightListRefresh(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1016:
				// 刷新对手列表
				JsonUtil.getInstance().TargetListRefresh(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1018:
				// 提交邀请函和回复邀请函。
				JsonUtil.getInstance().Battle_My(mContext, mSendId, mHandler,
						jsonstr);
				break;
			// 1018 and 1019 share Battle_My but each passes its own id through.
			case 1019:
				// 提交邀请函和回复邀请函。
				JsonUtil.getInstance().Battle_My(mContext, mSendId, mHandler,
						jsonstr);
				break;
			case 1008:
				// 注册
				JsonUtil.getInstance().LoginForTiZhan(mContext, mSendId,
						mHandler, jsonstr);
				break;
			// Registration (1008) and login (1001) are handled by the same LoginForTiZhan method.
			case 1058:
				// 获取以前的题
				JsonUtil.getInstance().get_LastTopic(mContext, mSendId, mHandler, jsonstr);
				break;
			case 1001:
				// 登录
				JsonUtil.getInstance().LoginForTiZhan(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 111:
				// 获取用户信息
				JsonUtil.getInstance().getUserInformation(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1006:
				// 配置参数
				JsonUtil.getInstance().Config(mContext, mSendId, mHandler,jsonstr);
				break;

			case 1017:
				// 获取在线用户列表
				JsonUtil.getInstance().OnlineList(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1014:
				// 得到用户的排名列表
				JsonUtil.getInstance().FightAndTargetList(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1033:
				// 本周精英榜
				JsonUtil.getInstance().getWeekmaxRank(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1031:
				// 同城英雄榜
				JsonUtil.getInstance().getCountryRank(mContext, mSendId,
						mHandler, jsonstr);
				break;
			// 1034 shares getCountryRank with 1031 and keeps its own id.
			case 1034:
				JsonUtil.getInstance().getCountryRank(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1032:
				// 幸运女神榜
				JsonUtil.getInstance().getFriendRank(mContext, mSendId,
						mHandler, jsonstr);
				break;
			case 1030:
				// 我的排名
				JsonUtil.getInstance().getMyRank(mContext, mSendId, mHandler,
						jsonstr);
				break;
			// Poll replies are passed without an id or handler, so this case sends nothing to the
			// handler itself.
			case 1003:
				// 轮询
				JsonUtil.getInstance().poll(mContext, jsonstr);
				break;
			// Both 1035 and 1044 hand JsonUtil the id 1036 instead of their own, e.g. a 1044 reply
			// reaches TaskAnswerWin tagged as 1036.
			case 1035:
				// 赢了答题
				JsonUtil.getInstance().AnswerWin(mContext, 1036, mHandler,jsonstr);
				break;
			case 1044:
				// 大学题赢
				JsonUtil.getInstance().TaskAnswerWin(mContext, 1036, mHandler,jsonstr);
				break;
			// Replies that arrive with id 1036 are routed to getWeekmaxRank.
			case 1036:
				JsonUtil.getInstance().getWeekmaxRank(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1050:
				// 主动攻击挑战阶段完成
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId,mHandler, jsonstr);
				break;
			// 1050, 1053 and 1054 all use ChallengeSuccess with their own id.
			case 1053:
				// 被攻击方攻击完成
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1054:
				// 被攻击方接受攻击
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1040:
				// 根据用户的College取得大学题list
				JsonUtil.getInstance().getCollegeTaskList(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1042:
				// 查看答案
				JsonUtil.getInstance().CollegeLookAnswer(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1043:
				// 用砖石购买大学题
				JsonUtil.getInstance().CollegeTaskBuy(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1083:
				// 购买抽奖机会
				JsonUtil.getInstance().Award_Buy(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1080:
				// 获取云购信息
				JsonUtil.getInstance().Award_GetInfo(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1081:
				// 提交领奖信息
				JsonUtil.getInstance().Award_Submit(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1060:
				// 得到道具列表
				JsonUtil.getInstance().getProps(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1061:
				// 购买道具
				JsonUtil.getInstance().getPropsOrder(mContext, mSendId, mHandler, jsonstr);
				break;
			// 1063, 1064, 1074 and 1075 all end up in getMessage with their own id.
			case 1063:
				// 赠送
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1065:
				// 确认领取钻石
				JsonUtil.getInstance().getReceiveDiamond(mContext, mSendId, mHandler, jsonstr);
				break;
			case 1064:
				// 赠送
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1067:
				// 购买
				JsonUtil.getInstance().Buy(mContext, 1067, mHandler, jsonstr);
				break;
			case 1071:
				// 消息任务包
				JsonUtil.getInstance().MessageTaskList(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1073:
				// 完成消息任务包
				JsonUtil.getInstance().MessageDoTask(mContext, mSendId,mHandler, jsonstr);
				break;
			case 1075:
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1068:
				// 赠送钻石
				JsonUtil.getInstance().sendDiamond(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1070:
				// 购买礼物
				JsonUtil.getInstance().BuyGift(mContext, mSendId, mHandler,jsonstr);
				break;
			// Here the response is read as an object; response and userinfo must both be present,
			// since a null from either makes the next isNull call throw NullPointerException.
			case 1077:
				// 注册页面
				JSONObject response = jsonObject.isNull("response") ? null: jsonObject.getJSONObject("response");
				JSONObject userinfo = response.isNull("userinfo") ? null: response.getJSONObject("userinfo");
				String userkey = userinfo.isNull("userkey") ? null: userinfo.getString("userkey");
				// A non-empty userkey is sent as message 1078 with the key as obj; a missing or
				// empty key sends 1079 instead.
				if (userkey != null && !userkey.equals("")) {
					// 发送到下一步注册
					Message message = Message.obtain();
					message.what = 1078;
					message.obj = userkey;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(1079);
				}
				break;
			// This case ignores the handler and the JSON body and only passes the id to
			// QWUtil.handlerSendMessages.
			case 1059:
				// 修改个人资料
				QWUtil.handlerSendMessages(mSendId);
				break;
			case 1074:
				// 发信息
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler,jsonstr);
				break;
			case 1066:
				// 得到社团公告
				JsonUtil.getInstance().get_Notice(mContext, mSendId, mHandler, jsonstr);
				break;
			default:
				break;
			}
		} else if (flag == 1) {
			// 系统解析处理错误
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// 传递错误信息
			QWUtil.postBugInfo(flag, mSendId, mUrl, jsonstr);
			// 发送错误
			switch (mSendId) {
			// Flag 1: the reply is reported, then 1061 gets 1062 and 1050 gets 1052; other ids get
			// no message.
			case 1061:
				mHandler.sendEmptyMessage(1062);
				break;
			// 提交答案的任务没有完成
			case 1050:
				mHandler.sendEmptyMessage(1052);
				break;
			}
		} else if (flag == 6) {
			// 词库已空
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			//传递错误信息
			QWUtil.postBugInfo(flag, mSendId, mUrl, jsonstr);
			// Flag 6: only request 1035 is answered, with 1051.
			switch (mSendId) {
			// 攻击别人
			case 1035:
				mHandler.sendEmptyMessage(1051);
				break;
			}
		} else if (flag == 7) {
			//  途钻不够
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			//传递错误信息
			QWUtil.postBugInfo(flag, mSendId, mUrl, jsonstr);
			// Flag 7: only request 1068 is answered, with 1069.
			switch (mSendId) {
			case 1068:
				mHandler.sendEmptyMessage(1069);
				break;
			}
		} else if (flag == 8) {
			// Flag 8 is not reported; 1077 gets 1079, the same message as an empty userkey on
			// success, and 1044 gets 1000.
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			switch (mSendId) {
			//记录已经删除
			case 1077:
				// 发送到下一步注册
				mHandler.sendEmptyMessage(1079);
				break;
			//任务已经删除
			case 1044:
				mHandler.sendEmptyMessage(1000);
				break;
			}
		} else if (flag == 10) {
			// 答题失败时候的攻击
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject
					.getString("response");
			// Flag 10 is not reported; a 1035 reply goes to AnswerLose tagged 1037.
			switch (mSendId) {
			//被攻击方失败记录
			case 1035:
				JsonUtil.getInstance().AnswerLose(mContext, 1037, mHandler, jsonstr);
				break;
			}

		} else if (flag == 11) {
			// 答题时被挑战
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// 传递错误信息
			QWUtil.postBugInfo(flag, mSendId, mUrl, jsonstr);
			// Flag 11: request 1035 gets 1052, the same message flag 1 gives request 1050.
			switch (mSendId) {
			// 提交答案的任务没有完成
			case 1035:
				mHandler.sendEmptyMessage(1052);
				break;
			}
		} else if (flag == 25) {
			// 攻击答题失败
			JSONObject response = jsonObject.isNull("response") ? null : jsonObject.getJSONObject("response");
			// Flag 25 needs an object response; each missing field becomes "", so the map sent
			// with message 1037 never holds null values.
			String rightanswer = response.isNull("rightanswer") ? "" : response
					.getString("rightanswer");
			String fightid = response.isNull("fight_id") ? "" : response.getString("fight_id");
			String msonry = response.isNull("msonry") ? "" : response.getString("msonry");
			String rebirth = response.isNull("rebirth_price") ? "": response.getString("rebirth_price");
			Map<String, String> aMap = new HashMap<String, String>();
			aMap.put("rightanswer", rightanswer);
			aMap.put("fightid", fightid);
			aMap.put("msonry", msonry);
			aMap.put("rebirth", rebirth);

			// Mode 0 is Context.MODE_PRIVATE; the editor is made once and reused on later flag 25
			// replies.
			if (mSharedPreferences == null) {
				mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
				mEditor = mSharedPreferences.edit();
			}
			if (mEditor == null) {
				mEditor = mSharedPreferences.edit();
			}
			// The stored balance and QWUtil.mUserMsonry are updated only for a non-empty value, so
			// a missing field keeps the previous balance.
			if (msonry != null && !msonry.equals("")) {
				mEditor.putString("user_msonry", msonry);
				QWUtil.mUserMsonry = msonry;
				mEditor.commit();
			}
			// Unlike the balance, the rebirth price is copied even when empty.
			QWUtil.mCollegeRebirth = rebirth;

			Message message = Message.obtain();
			message.what = 1037;
			message.obj = aMap;
			mHandler.sendMessage(message);

		} else if (flag == 44) {
			// 无APK权限
			String jsonstr = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// 传递错误信息
			QWUtil.postBugInfo(flag, mSendId, mUrl, jsonstr);
			// Flag 44: request 1080 is sent again with the same id, URL and handler, so every
			// further flag 44 reply for it causes another resend.
			switch (mSendId) {
			// 重新获取云购信息
			case 1080:
				if ("socket".equals("socket")) {
					NewHttp.getInstance(mContext).SendMessage(mContext, mSendId, mUrl, mHandler);
				}
				break;
			}
		} else if (flag == 48) {
			// 无数据
			JSONObject response = jsonObject.isNull("response") ? null : jsonObject.getJSONObject("response");
			// Flag 48 needs a "message" key or getString throws; the handler gets 1082 whatever
			// the request id.
			String msg = jsonObject.getString("message");
			mHandler.sendEmptyMessage(1082);

		}
	}
}
