package com.vellania.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.vellania.chatmodel.ChatDialog;
import com.vellania.chatmodel.ChattingSessionStorage;
import com.vellania.circlemodel.CircleInfoView;
import com.vellania.circlemodel.CircleMainView;
import com.vellania.circlemodel.CircleMemberListView;
import com.vellania.circlemodel.CircleShareInfoView;
import com.vellania.common.RR;
import com.vellania.dynamic.DynamicDao;
import com.vellania.dynamic.DynamicDetailView;
import com.vellania.engine.EngineLog;
import com.vellania.engine.Vellania;
import com.vellania.engine.VellaniaEngine;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.FriendInfo;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.FriendsListStorage;
import com.vellania.friendsmodel.VellaniaSelectFriendActivity;
import com.vellania.friendsmodel.FriendsOnlineList;
import com.vellania.friendsmodel.FriendsRequestList;
import com.vellania.friendsmodel.maybeinterest.MaybeinterestInfoList;
import com.vellania.importmodel.VellaniaBindShareAccount;
import com.vellania.importmodel.ImportMainView;
import com.vellania.importmodel.InviteContactView;
import com.vellania.setting.AboutUs;
import com.vellania.setting.VellaniaSetting;
import com.vellania.sharemodel.VellaniaShareActivity;
import com.vellania.sharemodel.ShareType;
import com.vellania.ui.VellaniaDialog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaAction {
	private static String logTag = "VellaniaAction";
	
	public static void JSONAction(Context context, JSONObject json){
		String confirm = CommonClass.getJsonString(json,"confirm");
		if(confirm == null || confirm.length() <= 0) {
			try {
				JSONAction2(context, json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 接收command，跳转到相应的View
	 * @param context
	 * @param json
	 * @throws JSONException
	 */
	protected static void JSONAction2(Context context, JSONObject json) throws JSONException{
		if(json!=null)
		{
			String type = CommonClass.getJsonString(json,"type");
			EngineLog.redLog(logTag, "action=>" + json.toString());
			if(type.equals("clientcircleshare"))
			{
				String fdid = CommonClass.getJsonString(json,"fdid");
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("viewtype", ShareType.CIRCLE);
				hashmap.put("isdynamic", 0);
				hashmap.put("fdid", fdid);
				Intent intent = new Intent(context, VellaniaShareActivity.class);
				intent.putExtra("getHashmap", hashmap);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
			else if(type.equals("clientshareachieve"))
			{				
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("isdynamic", 0);
				hashmap.put("viewtype", ShareType.ACHIEVE);
				hashmap.put("gameid", Vellania.GetPartnersID(context));
				hashmap.put("typeid", 0);
				hashmap.put("score", 0);
				hashmap.put("promoteurl", "http://www.sharehub.example");
				hashmap.put("title", RR.string.gamemisscompleteshare);
				Intent intent = new Intent(context, VellaniaShareActivity.class);
				intent.putExtra("getHashmap", hashmap);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
			else if(type.equals("clientshare"))
			{
				Intent intent = new Intent(context, VellaniaShareActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
			else if(type.equals("openinput"))
			{
				String title = CommonClass.getJsonString(json,"title");
				int hasimage = 0;
				int hasfaceicon = 0;
				int hasvideo = 0;
				int hasgps = 0;
				int ifresend = 0;
				int setdist = 0;
				if(!json.isNull("hasimage"))
				{
					hasimage = json.getInt("hasimage");
				}
				if(!json.isNull("hasfaceicon"))
				{
					hasfaceicon = json.getInt("hasfaceicon");
				}
				if(!json.isNull("hasvideo"))
				{
					hasvideo = json.getInt("hasvideo");
				}
				if(!json.isNull("hasgps"))
				{
					hasgps = json.getInt("hasgps");
				}
				if(!json.isNull("ifresend"))
				{
					ifresend = json.getInt("ifresend");
				}
				if(!json.isNull("setdist"))
				{
					setdist = json.getInt("setdist");
				}
				String text = CommonClass.getJsonString(json,"text");
				String objectid = CommonClass.getJsonString(json,"object");
				String url_type = CommonClass.getJsonString(json,"url");
				int tosend = CommonClass.getJSONInt(json,"tosend");
				int toreply = CommonClass.getJSONInt(json,"toreply");
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				hashmap.put("isdynamic", 1);
				hashmap.put("title", title);
				hashmap.put("hasimage", hasimage);
				hashmap.put("hasfaceicon", hasfaceicon);
				hashmap.put("hasvideo", hasvideo);
				hashmap.put("hasgps", hasgps);
				hashmap.put("text", text);
				hashmap.put("object", objectid);
				hashmap.put("url", url_type);
				hashmap.put("ifresend", ifresend);
				hashmap.put("tosend", tosend);
				hashmap.put("toreply", toreply);
				hashmap.put("setdist", setdist);
				Intent intent = new Intent(context, VellaniaShareActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("getHashmap", hashmap);
				context.startActivity(intent);
			}
			else if(type.equals("clientappshare"))
			{
				Intent intent = new Intent(context, VellaniaShareActivity.class);
				intent.putExtra("sharetype", ShareType.APP);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			}
			else if(type.equals("accountexpire"))
			{
				showAccountexpireDialog(context, json);
			}
			else if(type.equals("viewinfo"))
			{
				// the share the action names, as a feed stored it
				Intent intent = new Intent(context, DynamicDetailView.class);
				intent.putExtra("dynamicdbid", DynamicDao.getInstance(context).findDbId(CommonClass.getJsonString(json, "shareid")));
				context.startActivity(intent);
			}
			else if(type.equals("clientcirclesetting"))
			{
				String fdid = CommonClass.getJsonString(json,"fdid");
				Intent intent = new Intent(context, CircleInfoView.class);
				intent.putExtra("circlefdid", fdid);
				context.startActivity(intent);
			}
			else if(type.equals("openfriendonline"))
			{
				Intent intent = new Intent(context, FriendsOnlineList.class);
				context.startActivity(intent);
			}
			else if(type.equals("openfriendrequest"))
			{
				Intent intent = new Intent(context, FriendsRequestList.class);
				context.startActivity(intent);
			}
			else if(type.equals("opengroupnewslist"))
			{
				Intent intent = new Intent(context, CircleShareInfoView.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
			else if(type.equals("opmayknow"))
			{
				Intent intent = new Intent(context, MaybeinterestInfoList.class);
				context.startActivity(intent);
			}
			else if(type.equals("bindsuccess"))
			{
				
			}
			else if(type.equals("bindqqweibo"))
			{
				String url = ServerConfig.qqWeiboUrl;
				url = CommonClass.GetReplaceUrl(url,context);
				CommonClass.OpenVellaniaWebView(context, url, context.getString(RR.string.share_to_tencentweibo),-1,-1);
			}
			else if(type.equals("bindsinaweibo"))
			{
				String url = ServerConfig.sinaWeiboUrl;
				url = CommonClass.GetReplaceUrl(url,context);
				CommonClass.OpenVellaniaWebView(context, url, context.getString(RR.string.share_to_sinaweibo),-1,-1);
			}
			else if(type.equals("goactivate"))
			{

			}
			else if(type.equals("message"))
			{
				String fdid = CommonClass.getJsonString(json,"fdid");
				String content = CommonClass.getJsonString(json,"content");
				
				FriendInfo onefriend = FriendsListStorage.getInstance(context).getFriend(fdid);
				String name = onefriend.name;	
				if(onefriend.name == null)
				{
					name = context.getString(RR.string.xxxxxx_unknow_name);
				}
				
				long sessionid = ChattingSessionStorage.getInstance(context).findSessionId(fdid, null, null);
				
				if(sessionid == -1) //先生成并保存一条session
				{
					ChatDialog onedialog = new ChatDialog();
					onedialog.fdid = fdid;
					onedialog.name = name;
					sessionid = ChattingSessionStorage.getInstance(context).saveSession(onedialog);
				}
				
				Vellania.ShowChatView(context, sessionid, -1, content);
			}
			else if(type.equals("clientpersonmessage"))
			{
				String fdid = CommonClass.getJsonString(json,"target");
				String sessionid = CommonClass.getJsonString(json,"sessionid");
				String content = CommonClass.getJsonString(json,"content");
				String name = CommonClass.getJsonString(json,"title");
				long session_id = -1;
				if(sessionid != null)
				{
					session_id = Long.valueOf(sessionid);
				}
				else
				{
					session_id = ChattingSessionStorage.getInstance(context).findSessionId(fdid, null, null);
				}
				
				if(session_id == -1) //先生成并保存一条session
				{
					ChatDialog onedialog = new ChatDialog();
					onedialog.fdid = fdid;
					onedialog.name = name;
					session_id = ChattingSessionStorage.getInstance(context).saveSession(onedialog);
				}
				
				Vellania.ShowChatView(context, session_id, -1, content);
			}
			else if(type.equals("clientemail"))
			{
				String address = CommonClass.getJsonString(json,"target");
				String content = CommonClass.getJsonString(json,"content");
				String showname =  CommonClass.getJsonString(json,"name");
				String title = CommonClass.getJsonString(json,"title");
				Intent intent = new Intent(context, VellaniaSendEmailView.class);
				intent.putExtra("emailtitle", title);
				intent.putExtra("emailaddress", address);
				intent.putExtra("emailcontent", content);
				intent.putExtra("showname", showname);
				context.startActivity(intent);
			}
			else if(type.equals("clientcirclemember"))
			{
				String fdid = CommonClass.getJsonString(json,"fdid");
				Intent intent = new Intent(context, VellaniaChattingRoomUserList.class);
				intent.putExtra("circlefdid", fdid);
				context.startActivity(intent);
			}
			else if(type.equals("clientuserindex"))
			{				
				String fdid = CommonClass.getJsonString(json,"fdid");
				if(fdid != null){	
					Vellania.ShowFriendInfoView(context, fdid,null);
				}
			}
			else if(type.equals("openbrowser"))
			{
				String url = CommonClass.getJsonString(json,"url");
				String title = CommonClass.getJsonString(json,"title");
				CommonClass.OpenVellaniaWebView(context, url, title,-1,-1);
			}
			else if(type.equals("sms"))
			{
				String number = CommonClass.getJsonString(json,"number");
				String content = CommonClass.getJsonString(json,"content");
				int direct = CommonClass.getJSONInt(json,"direct");
				if(direct == 1)
				{
					CommonClass.SendSms(context, number, content);
				}
				else {
					CommonClass.OpenSmsView(context, number, content);
				}
			}
			else if(type.equals("dial"))
			{
				String number = CommonClass.getJsonString(json,"number");
				if(number != null && number.length()> 0){
					CommonClass.DoTelephone(context, number);
				}
			}
			else if(type.equals("browser"))
			{
				String url = CommonClass.getJsonString(json,"url");
				String title = CommonClass.getJsonString(json,"title");
				if(url != null){
					CommonClass.OpenVellaniaWebView(context, url, title,-1,-1);
				}
			}
			else if(type.equals("applyfriend"))
			{

			}
			else if(type.equals("setting"))
			{
				Intent intent = new Intent(context, VellaniaSetting.class);
				context.startActivity(intent);
			}
			else if(type.equals("applycontact"))
			{

			}
			else if(type.equals("opaboutus"))
			{
				Intent intent = new Intent(context, AboutUs.class);
				context.startActivity(intent);
			}
			else if(type.equals("clientlogout"))
			{

			}
			else if(type.equals("clientmore") ||
					type.equals("opsetting"))
			{
				Intent intent = new Intent(context, VellaniaSetting.class);
				context.startActivity(intent);
			}
			else if(type.equals("clientuserindex"))
			{
				String fdid = CommonClass.getJsonString(json,"fdid");
				if(fdid != null){	
					Vellania.ShowFriendInfoView(context, fdid,null);
				}
			}
			else if(type.equals("copy"))
			{
				String content = CommonClass.getJsonString(json,"content");
				if(content == null || content.length() == 0)
				{
					content = CommonClass.getJsonString(json,"url");
				}
				
				CommonClass.SetClipboard(context, content);
			}
			else if(type.equals("openbrowser"))
			{
				String url = CommonClass.getJsonString(json,"url");
				String title = CommonClass.getJsonString(json,"title");
				CommonClass.OpenVellaniaWebView(context, url, title,-1,-1);
			}
			else if(type.equals("clientmynews") || type.equals("clientlogin"))
			{
				
			}
			else if(type.equals("browser"))
			{
				String url = CommonClass.getJsonString(json,"url");
				CommonClass.DoOpenBrowse(context, url);
			}
			else if(type.equals("videoplayer"))
			{
				String pageurl = CommonClass.getJsonString(json,"pageurl");
				String videourl = CommonClass.getJsonString(json,"videourl");
				if(videourl != null && videourl.length() > 0)
				{
					CommonClass.DoShowVideo(context, videourl);
				}
				else {
					CommonClass.DoOpenBrowse(context, pageurl);
				}
			}
			else if(type.equals("openapp"))
			{
				
			}
			else if(type.equals("opnews"))
			{
				String url = CommonClass.getJsonString(json,"url");
				if(url != null){
					Vellania.showDynamic(context, context.getString(RR.string.xxxxxx_Friends_News), url,null);
				}
			}
			else if(type.equals("opinvitefriend"))
			{
				Intent intent;
				intent = new Intent(context, InviteContactView.class);
				context.startActivity(intent);
			}
			else if(type.equals("opfriendlist"))
			{
				Intent intent = new Intent(context,
						VellaniaSelectFriendActivity.class);
				intent.putExtra("viewtype",FriendsHelper.codeEight);
				context.startActivity(intent);
			}
			else if(type.equals("opfdimindex"))
			{
				VellaniaEngine.ShowVellaniaMainView(context);
			}
			else if(type.equals("opnearbypeople"))
			{
				Intent intent = new Intent(context, VellaniaNearByList.class);
				context.startActivity(intent);
			}
			else if(type.equals("opdeveloping"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opfriendindex"))
			{
				
			}
			else if(type.equals("opfriendshortcut"))
			{
				Intent intent = new Intent(context,
						VellaniaSelectFriendActivity.class);
				context.startActivity(intent);
			}
			else if(type.equals("opinnerbrowser"))
			{
				String url = CommonClass.getJsonString(json,"url");
				url = CommonClass.GetReplaceUrl(url,context);
				CommonClass.OpenVellaniaWebView(context, url, null,-1,-1);
			}
			else if(type.equals("opinnerbrowser2"))
			{
				String url = CommonClass.getJsonString(json,"url");
				url = CommonClass.GetReplaceUrl(url,context);
				
				CommonClass.OpenVellaniaWebView(context, url, null,-1,-1);
			}
			else if(type.equals("opshareimage"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opsharesubject"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opinteractive"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opcircle"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opmyindex"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else if(type.equals("opsyncaccount"))
			{
				Intent intent = new Intent(context, VellaniaBindShareAccount.class);
				context.startActivity(intent);
			}
			else if(type.equals("opbindweibo"))
			{
				Intent intent = new Intent(context, VellaniaBindShareAccount.class);
				context.startActivity(intent);
			}
			else if(type.equals("ophistorychattingroom"))
			{
				Intent intent = new Intent(context, VellaniaHistoryChattingRoom.class);
				context.startActivity(intent);
			}
			else if(type.equals("opengrouplist"))
			{
				Intent intent = new Intent(context, CircleMainView.class);
				context.startActivity(intent);
			}
			else if(type.equals("openwifiurl")){
				try{
					byte[] data = CommonClass.GetDataFromUrl(CommonClass.getJsonString(json,"url").replace("#gateway#", CommonClass.GetGateWay(context)));
					if (data != null) {
						String result = CommonClass.bytes2String(data);
						JSONObject json11 = new JSONObject(result);
						if (json11 != null) {
							int fdid = 0;
							if(!json11.isNull("fdid")){
								fdid = json11.getInt("fdid");
							}
							if(fdid != 0)
							{
								byte[] ActionData = CommonClass.GetDataFromUrl(GetWifiActionUrl(context, fdid));
								if (ActionData != null) {
									String actionResult = CommonClass.bytes2String(ActionData);
									JSONAction(context, new JSONObject(actionResult));
								}
							}
						}
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			else if(type.equals("opimport")||type.equals("clientinaccount"))
			{
				Intent intent = new Intent(context, ImportMainView.class);
				context.startActivity(intent);
			}
			else if(type.equals("openim"))
			{
				Vellania.showTips(context, CommonClass.TIPS_ERROR, RR.string.xxxxxx_sorry_building);
			}
			else
			{
				VellaniaActivity activity = (VellaniaActivity)context;
				DoBase2ActivityAction(activity,json);
			}
		}
	}
	
	private static void DoBase2ActivityAction(VellaniaActivity activity,JSONObject json) throws JSONException{
		String type = CommonClass.getJsonString(json,"type");
		if(type.equals("mulsms"))
		{
			JSONArray numbers = CommonClass.getJSONArray(json,"number");
			if(numbers != null && numbers.length() > 0)
			{
				String[] item = new String[numbers.length()];
				for(int i = 0;i < numbers.length();i ++)
				{	
					item[i] = (String) numbers.get(i);
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(RR.string.xxxxxx_Select_phone_use).setItems(item, new SmsSelectListener(item,activity));
				builder.show();
			}
		}
		else if(type.equals("muldial"))
		{
			JSONArray numbers = CommonClass.getJSONArray(json,"number");
			if(numbers != null && numbers.length() > 0)
			{
				String[] item = new String[numbers.length()];
				for(int i = 0;i < numbers.length();i ++)
				{	
					item[i] = (String) numbers.get(i);
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(RR.string.xxxxxx_Select_Phone_call).setItems(item, new PhoneCallListener(activity,item));
				builder.show();
			}
		}
		else if(type.equals("mulmail"))
		{
			String subject = CommonClass.getJsonString(json,"subject");
			String content = CommonClass.getJsonString(json,"content");
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("subject", subject);
			hashmap.put("content", content);
			JSONArray mails = CommonClass.getJSONArray(json,"mail");
			int count = 0;
			if(mails != null)
			{
				count = mails.length();
			}
			if(count > 0)
			{
				String[] item = new String[count];
				for(int i = 0;i < count;i ++)
				{	
					item[i] = (String) mails.get(i);
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(RR.string.xxxxxx_Select_mail_use).setItems(item, new MultiMailSelectListener(hashmap,item,activity));
				builder.show();
			}

		}
		else if(type.equals("mail"))
		{
			String subject = CommonClass.getJsonString(json,"subject");
			String content = CommonClass.getJsonString(json,"content");
			HashMap<String, Object> hashmap = new HashMap<String, Object>();
			hashmap.put("subject", subject);
			hashmap.put("content", content);
			JSONArray mails = CommonClass.getJSONArray(json,"mail");
			int count = 0;
			if(mails != null)
			{
				count = mails.length();
			}
			if(count > 0)
			{
				String[] item = new String[count];
				for(int i = 0;i < count;i ++)
				{	
					item[i] = (String) mails.get(i);
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(RR.string.xxxxxx_Select_mail_use).setItems(item, new MailSelectListener(hashmap,activity));
				builder.show();
			}
		}
		else if(type.equals("alert"))
		{
			String subject = CommonClass.getJsonString(json,"subject");
			String content = CommonClass.getJsonString(json,"content");
			
			VellaniaDialog dialog = new VellaniaDialog(activity);
			dialog.setTitleText(subject);
			dialog.setMessageText(content);
			dialog.show();
		}
		else if(type.equals("clickpage"))
		{
			String clickurl = CommonClass.getJsonString(json,"url");
			clickurl = CommonClass.GetReplaceUrl(clickurl,activity);
			activity.SendBroadcast(CommonClass.BROADCAST_BACKGROUND_CLICK_ID,clickurl);
		}
		else if(type.equals("clickpagetip"))
		{
			String clickurl = CommonClass.getJsonString(json,"url");
			clickurl = CommonClass.GetReplaceUrl(clickurl,activity);
			activity.SendBroadcast(CommonClass.BROADCAST_BACKGROUND_CLICK_ID,clickurl);
		}
		else if(type.equals("opencirclemember"))
		{
			String fdid = CommonClass.getJsonString(json,"fdid");
			Intent intent = new Intent(activity, CircleMemberListView.class);
			intent.putExtra("circlefdid", fdid);
			activity.startActivity(intent);
		}
		else if(type.equals("opencirclechat"))
		{
			String fdid = CommonClass.getJsonString(json,"fdid");
			Intent intent = new Intent(activity,CircleMemberListView.class);
			intent.putExtra("createchatting",true);
			intent.putExtra("circlefdid", fdid);
			activity.startActivity(intent);
		}
		else
		{
			Vellania.showTips(activity, CommonClass.TIPS_OK, "undefine:"+type);
		}
	}
	
	private static void showAccountexpireDialog(Context context,
			JSONObject json) {
		VellaniaDialog dialog;
		if (json != null) {
			String sitename = CommonClass.getJsonString(json,"sitename");
			String nickname = CommonClass.getJsonString(json,"name");
			String bindUrl = CommonClass.getJsonString(json,"url");

			bindUrl = CommonClass.GetReplaceUrl(bindUrl,context);
			
			String text = context.getString(RR.string.dynamic_bind_account_expired)
					.replace("%s", sitename)
					.replace("%a", nickname);
			
			dialog = new VellaniaDialog(context);
			dialog.setTitleRes(RR.string.engine_confirm);
			dialog.setMessageText(text);
			dialog.setButtonListener(new ShareBindDialogListener(context,bindUrl));
			dialog.show();
		}
	}

	private static String GetWifiActionUrl(Context context,int fdid) {
		return ServerConfig.apiBaseUrl
				+ CommonClass.GetCommonUrl(context) + "&"
				+ "c"+"=MyWifi&"
				+ "m"+"=getWifiAction&"
				+ "gfdid=" + fdid;
	}
}
