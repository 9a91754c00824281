/*
 * Runs one HTTP GET on its own thread and turns the reply into Handler messages. run() passes
 * mSendId and mUrl to HttpLogical. The callback forwards error codes to QWUtil.handler with a list
 * holding the context and this thread, and forwards timeouts to the caller's mHandler. Any other
 * reply is decoded as JSON, and parseJSon chooses a JsonUtil parser or a direct message from the
 * server's "flag" field and mSendId. The restart methods build a fresh NetThread with the same
 * arguments, because a Thread can be started only once.
 */
package com.vellania.questionwar.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetThread extends Thread {

	private Context mContext = null;
	
	/**
	 * Selects the parser in parseJSon and is passed on to most JsonUtil calls as the result id.
	 */
	private int mSendId = 0;
	
	private String mUrl = null;
	
	private Handler mHandler = null;
	
	private HttpLogical mHttpLogical = null;
	
	/**
	 * A single Message obtained per thread. Every error path in the callback except 408 fills its
	 * what, arg1 and obj and sends it to QWUtil.handler.
	 */
	private Message mMessage = Message.obtain();
	
	/**
	 * Created lazily, and only in the flag 25 branch of parseJSon.
	 */
	private SharedPreferences mSharedPreferences = null;
	
	private SharedPreferences.Editor mEditor = null;
	
	private JSONObject jsonObject = null;
	
	/**
	 * Holds the last parsed "flag" value. Only 0 leads to the main success dispatch.
	 */
	private int flag = 0;
	
	/**
	 * Points at this thread, so error messages carry the exact thread whose request failed.
	 */
	private NetThread currentNetThread = null;
	
	public NetThread(Context context, int sendId, String url, Handler handler) {
		mContext = context;
		mSendId = sendId;
		mUrl = url;
		mHandler = handler;
		currentNetThread = this;
	} 
	
	/**
	 * 重启加载网络线程
	 */
	public void restartNewCurrentNetThread() {
		if (mHandler != null) {
			// Sends 126 to mHandler before starting a new thread with identical arguments. A new
			// instance is needed because this one has already been started.
			mHandler.sendEmptyMessage(126);
		}
		new NetThread(mContext, mSendId, mUrl, mHandler).start();
	}
	
	/**
	 * 重启加载网络线程
	 * 不先向mHandler发送126消息
	 */
	public void restartNewCurrentNetThreadNotShowLoadingDialog() {
		// Used by the flag 44 retry, which starts the replacement without first sending 126.
		new NetThread(mContext, mSendId, mUrl, mHandler).start();
	}

	@Override
	public void run() {
		// Creates the HttpLogical on first use and reuses any existing one.
		mHttpLogical = mHttpLogical == null ? new HttpLogical() : mHttpLogical;
		mHttpLogical.HttpGet(mSendId, mUrl, new HttpLogical.HttpResponseCallBack() {

			@Override
			public void OnHttpResponse(int id1, int id2, byte[] data) {
				// Sets arg1 to the first id that HttpLogical reports back, for each path that uses
				// mMessage.
				mMessage.arg1 = id1;
				switch (id2) {
				// Codes 401 to 404 share one payload shape: what is the code, and obj is a list of
				// [context, this thread].
				case 401:
					
					mMessage.what = 401;
					ArrayList<Object> list = new ArrayList<Object>();
					list.add(mContext);
					list.add(currentNetThread);
					mMessage.obj = list;
					QWUtil.handler.sendMessage(mMessage);
					
					break;
				case 402:
					
					mMessage.what = 402;
					ArrayList<Object> list1 = new ArrayList<Object>();
					list1.add(mContext);
					list1.add(currentNetThread);
					mMessage.obj = list1;
					QWUtil.handler.sendMessage(mMessage);
					
					break;
				case 403:

					mMessage.what = 403;
					ArrayList<Object> list3 = new ArrayList<Object>();
					list3.add(mContext);
					list3.add(currentNetThread);
					mMessage.obj = list3;
					QWUtil.handler.sendMessage(mMessage);
					
					break;
				case 404:
					mMessage.what = 404;
					ArrayList<Object> list2 = new ArrayList<Object>();
					list2.add(mContext);
					list2.add(currentNetThread);
					mMessage.obj = list2;
					QWUtil.handler.sendMessage(mMessage);
					break;
				// A timeout is passed to mHandler as 408 so the caller can stop waiting.
				case 408:
					//接口超时
					if (mHandler != null) {
						mHandler.sendEmptyMessage(408);
					}
					break;
				default:
					// For an empty body, obj is the bare context rather than the list used by the
					// other 404 paths, so receivers must accept both shapes.
					if (data == null) {
						//结果为空时按404处理
						mMessage.what = 404;
						mMessage.obj = mContext;
						QWUtil.handler.sendMessage(mMessage);
						return;
					}
					// Decodes the body with the platform default charset.
					String strdata = new String(data);
					try {
						// Ids 1020 and 1021 skip the flag dispatch and receive the raw body. Id 16
						// replies are never parsed.
						if (mSendId == 1020 || mSendId == 1021) {
							//对战好友列表需要另外处理
							JsonUtil.getInstance().getBattleFriendList(mContext, mSendId, mHandler, strdata);
						} else {
							if (mSendId != 16) {
								parseJSon(strdata);
							}
						}
					} catch (Exception e) {
						// Any parse or dispatch exception, including a missing "flag", ends here.
						// It sends 404 with the [context, thread] list to QWUtil.handler and 408
						// to mHandler.
						e.printStackTrace();
						
						mMessage.what = 404;
						ArrayList<Object> list4 = new ArrayList<Object>();
						list4.add(mContext);
						list4.add(currentNetThread);
						mMessage.obj = list4;
						QWUtil.handler.sendMessage(mMessage);
						
						mHandler.sendEmptyMessage(408);
					}
					break;
				}
			}
		});
	}

	/**
	 * Dispatches first on flag, then on mSendId. A flag or id with no matching case produces no
	 * message at all.
	 */
	public void parseJSon(String strdata) throws Exception {
		jsonObject = new JSONObject(strdata);

		//缺少flag时抛出异常
		flag = jsonObject.isNull("flag") ? null : jsonObject.getInt("flag");
		if (flag == 0) {
			//------------------------------操作成功的情况---------------------------------------
			String JSonArrayString;
			// Passes "response" on as a raw string for each JsonUtil method to parse. It is null
			// when the field is absent or JSON null.
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");

			switch (mSendId) {
			case 111:
				//获取用户信息
				JsonUtil.getInstance().getUserInformation(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 117:
				JsonUtil.getInstance().TopicChange(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 127:
				JsonUtil.getInstance().GetTaskTopic(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 128:
				// Passes the literal 128, which equals mSendId here.
				JsonUtil.getInstance().TopicChange(mContext, 128, mHandler, JSonArrayString);
				break;
			case 136:
				//版本检测
				JsonUtil.getInstance().Check_Version(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1001:
				//登录
				JsonUtil.getInstance().LoginForTiZhan(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1003:
				//投票
				JsonUtil.getInstance().poll(mContext, JSonArrayString);
				break;
			case 1006:
				//获取配置信息
				JsonUtil.getInstance().Config(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1008:
				//登录
				JsonUtil.getInstance().LoginForTiZhan(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1011:
				JsonUtil.getInstance().FightListMore(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1012:
				JsonUtil.getInstance().TargetListMore(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1014:
				JsonUtil.getInstance().FightAndTargetList(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1015:
				JsonUtil.getInstance().FightListRefresh(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1016:
				JsonUtil.getInstance().TargetListRefresh(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1017:
				JsonUtil.getInstance().OnlineList(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1018:
				JsonUtil.getInstance().Battle_My(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1019:
				JsonUtil.getInstance().Battle_My(mContext, mSendId, mHandler, JSonArrayString);
				break;
			//--------------------------------大学霸参数------------------------------
			case 1030:
				JsonUtil.getInstance().getMyRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1031:
				JsonUtil.getInstance().getCountryRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1032:
				JsonUtil.getInstance().getFriendRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1033:
				JsonUtil.getInstance().getWeekmaxRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1034:
				JsonUtil.getInstance().getCountryRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1035:
				//大学霸答题胜利
				JsonUtil.getInstance().AnswerWin(mContext, 1036, mHandler, JSonArrayString);
				break;
			case 1036:
				JsonUtil.getInstance().getWeekmaxRank(mContext, mSendId, mHandler, JSonArrayString);
				break;
			//------------ --赚学费的数据
			case 1040:
				//赚学费列表
				JsonUtil.getInstance().getCollegeTaskList(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1042:
				//大学霸查看答案
				JsonUtil.getInstance().CollegeLookAnswer(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1043:
				//大学任务购买
				JsonUtil.getInstance().CollegeTaskBuy(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1044:
				JsonUtil.getInstance().TaskAnswerWin(mContext, 1036, mHandler, JSonArrayString);
				break;
			case 1050:
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1053:
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1054:
				JsonUtil.getInstance().ChallengeSuccess(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1058:
				JsonUtil.getInstance().get_LastTopic(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1059:
				// Id 1059 ignores the body and only notifies through QWUtil.
				QWUtil.handlerSendMessages(mSendId);
				break;
			case 1060:
				JsonUtil.getInstance().getProps(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1061:
				//购买道具
				JsonUtil.getInstance().getPropsOrder(mContext, mSendId, mHandler, JSonArrayString);
				break;
			//获取消息
			case 1063:
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1064:
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1065:
				//收取钻石
				JsonUtil.getInstance().getReceiveDiamond(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1066:
				//获取公告
				JsonUtil.getInstance().get_Notice(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1067:
				//购买
				JsonUtil.getInstance().Buy(mContext, 1067, mHandler, JSonArrayString);
				break;
			case 1068:
				JsonUtil.getInstance().sendDiamond(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1070:
				JsonUtil.getInstance().BuyGift(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1071:
				//获取任务
				JsonUtil.getInstance().MessageTaskList(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1073:
				//做任务
				JsonUtil.getInstance().MessageDoTask(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1074:
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1075:
				JsonUtil.getInstance().getMessage(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1077:
				//取出userkey,有则发送1078,否则发送1079
				JSONObject userinfoObject = null;
				// Here "response" must be an object containing "userinfo". If either is absent,
				// the next call throws and run's catch reports 404 and 408.
				userinfoObject = jsonObject.isNull("response") ? null : jsonObject.getJSONObject("response");
				userinfoObject = userinfoObject.isNull("userinfo") ? null : userinfoObject.getJSONObject("userinfo");
				String userkey;
				userkey = userinfoObject.isNull("userkey") ? null :userinfoObject.getString("userkey");
				// A non-empty userkey is sent to mHandler as 1078 with the key in obj. A null or
				// empty key sends 1079.
				if (userkey != null && !userkey.equals("")) {
					Message message = Message.obtain();
					message.what = 1078;
					message.obj = userkey;
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(1079);
				}
				break;
			//---------------------------新版下钻答题游戏----------------------------
			case 1080:
				//获取下钻答题信息
				JsonUtil.getInstance().Award_GetInfo(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1081:
				//回答了一道题 (做完题后的提交)
				JsonUtil.getInstance().Award_Submit(mContext, mSendId, mHandler, JSonArrayString);
				break;
			case 1083:
				//购买接口 
				JsonUtil.getInstance().Award_Buy(mContext, mSendId, mHandler, JSonArrayString);
				break;
			}
			//------------------------------------------------------------------
            
		} else if (flag == 1) {
			//------------------------------flag为1时的处理,上报错误信息---------------------------------------
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// Reports the failure, then notifies only 1050 (as 1052) and 1061 (as 1062). Other ids
			// get no message.
			QWUtil.postBugInfo(flag, mSendId, mUrl, JSonArrayString);
			switch (mSendId) {
			case 1050:
				mHandler.sendEmptyMessage(1052);
				break;
			case 1061:
				mHandler.sendEmptyMessage(1062);
				break;
			}
		} else if (flag == 6) {
			//------------------------------flag为6时的处理---------------------------------------
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// Only 1035 gets a failure message, as 1051.
			QWUtil.postBugInfo(flag, mSendId, mUrl, JSonArrayString);
			switch (mSendId) {
			case 1035:
				mHandler.sendEmptyMessage(1051);
				break;
			}
		} else if (flag == 7) {
			//------------------------------flag为7时的处理---------------------------------------
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			// Only 1068 gets a failure message, as 1069.
			QWUtil.postBugInfo(flag, mSendId, mUrl, JSonArrayString);
			switch (mSendId) {
			case 1068:
				mHandler.sendEmptyMessage(1069);
				break;
			}
		} else if (flag == 8) {
			//------------------------------flag为8时的处理(不上报)---------------------------------------
			if (!jsonObject.isNull("response")) {
				// Unlike the other failure flags, this one is not reported, and the value read is
				// discarded.
				jsonObject.getString("response");
			}
			switch (mSendId) {
			case 1044:
				mHandler.sendEmptyMessage(1000);
				break;
			case 1077:
				mHandler.sendEmptyMessage(1079);
				break;
			}
		} else if (flag == 10) {
			//------------------------------大学霸答题失败---------------------------------------
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			switch (mSendId) {
			case 1035:
				// A failed answer goes to AnswerLose tagged 1037, the same what that flag 25 sends
				// directly.
				JsonUtil.getInstance().AnswerLose(mContext, 1037, mHandler, JSonArrayString);
				break;
			}
		} else if (flag == 11) {
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			QWUtil.postBugInfo(flag, mSendId, mUrl, JSonArrayString);
			switch (mSendId) {
			case 1035:
				mHandler.sendEmptyMessage(1052);
				break;
			}
		} else if (flag == 25) {
			//------------------------------返回正确答案、钻石数与复活价格---------------------------------------
			JSONObject responseObject = jsonObject.isNull("response") ? null : jsonObject.getJSONObject("response");
			// A missing field becomes "". The map renames fight_id to "fightid" and rebirth_price
			// to "rebirth".
			String rightanswer = responseObject.isNull("rightanswer") ? "" : responseObject.getString("rightanswer");
			String fightid = responseObject.isNull("fight_id") ? "" : responseObject.getString("fight_id");
			String msonry = responseObject.isNull("msonry") ? "" : responseObject.getString("msonry");
			String rebirth = responseObject.isNull("rebirth_price") ? "" : responseObject.getString("rebirth_price");

			Map<String, String> map = new HashMap<String, String>();
			map.put("rightanswer", rightanswer);
			map.put("fightid", fightid);
			map.put("msonry", msonry);
			map.put("rebirth", rebirth);

			if (mSharedPreferences == null) {
				// Opens the "isfirst" preferences file in mode 0, and creates the editor along
				// with it.
				mSharedPreferences = mContext.getSharedPreferences("isfirst", 0);
				mEditor = mSharedPreferences.edit();
			}
			if (mEditor == null) {
				mEditor = mSharedPreferences.edit();
			}
			//保存最新的钻石数
			if (msonry != null && !msonry.equals("")) {
				mEditor.putString("user_msonry", msonry);
				QWUtil.mUserMsonry = msonry;
				mEditor.commit();
			}
			QWUtil.mCollegeRebirth = rebirth;

			Message message = Message.obtain();
			message.what = 1037;
			message.obj = map;
			mHandler.sendMessage(message);
		} else if (flag == 44) {
			String JSonArrayString;
			JSonArrayString = jsonObject.isNull("response") ? null : jsonObject.getString("response");
			QWUtil.postBugInfo(flag, mSendId, mUrl, JSonArrayString);
			switch (mSendId) {
			case 1080:
				//稍后重新请求
				sleep(1000);
				restartNewCurrentNetThreadNotShowLoadingDialog();
				break;
			}
		} else if (flag == 48) {
			JSONObject responseObject = jsonObject.isNull("response") ? null : jsonObject.getJSONObject("response");
			//缺少message时抛出异常
			responseObject.getString("message");
			mHandler.sendEmptyMessage(1082);
		}
	}
	
}
