/*
 * Shows a user profile whose address comes from the userinfourl extra. onCreate rewrites the URL
 * and calls startLoad, which requests a loading dialog through MSG_SHOW_LOADING and starts a
 * UserInfoLoadThread given this activity. On MSG_DATA_OK, HandleMessage parses responseBytes with
 * parseUserInfo, which fills the profile views and keeps the share-list action for onClick. A
 * missing, unsuccessful or unparsable response leads to MSG_ERROR, which shows a tip and closes
 * the screen.
 */
package com.vellania.dynamic;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaAction;
import com.vellania.core.VellaniaActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicUserInfo extends VellaniaActivity
{
	
	String tag = "DynamicUserInfo";
	/**用户信息的URL地址**/
	String userInfoUrl = null;
	/**加载到的数据是**/
	byte[] responseBytes = null;
	/**加载数据成功的message**/
	int MSG_DATA_OK = 1;	
	/**加载数据失败**/
	int MSG_ERROR = 2;
	/** 加载userinfo的等待画面**/
	private int MSG_SHOW_LOADING = 3;
	/**主页面**/
	View layout = null;
	
	/**分享动作对应的action**/
	JSONObject shareAction = null;
	
	/**
	 * The loading message is sent before the thread starts, so the dialog request is queued ahead
	 * of any result message.
	 */
	private void startLoad()
	{
		SendEmptyMessage(MSG_SHOW_LOADING);
		
		UserInfoLoadThread thread = new UserInfoLoadThread(this);
		thread.start();
	}
	
	/**
	 * 查看信息加载结束调用的函数
	 */
	private void parseUserInfo()
	{
		try
		{
			// A null text result from the byte conversion is treated like a failed load.
			String temp = CommonClass.bytes2String(responseBytes);
			if(temp != null)
			{
				JSONObject jobject = new JSONObject(temp);
				
				//获取用户的信息
				String flag = CommonClass.getJsonString(jobject, "flag");
				// Only a flag of exactly "success" counts; any other or missing flag sends
				// MSG_ERROR.
				if(flag != null && flag.equals("success"))
				{
					JSONObject userJson = CommonClass.getJSONObject(jobject, "user");
					
					String imgUrl = CommonClass.getJsonString(userJson, "head");
					String nickName = CommonClass.getJsonString(userJson,"name");
					String area = CommonClass.getJsonString(userJson, "area");
					String introduce = CommonClass.getJsonString(userJson,"signature");
					int attentionCount = CommonClass.getJSONInt(userJson, "focuscount");
					int fansCount = CommonClass.getJSONInt(userJson, "fanscount");
					int shareCount = CommonClass.getJSONInt(userJson, "sharecount");
					int topicCount = CommonClass.getJSONInt(userJson, "topiccount");
					int sex = CommonClass.getJSONInt(userJson, "sex");
					
					//更新分享的页面action
					JSONObject shareListJson = CommonClass.getJSONObject(jobject,"url_sharelist");
					// shareAction may stay null when url_sharelist or its action is absent, and
					// onClick then ignores taps on the share row.
					shareAction = CommonClass.getJSONObject(shareListJson,"action");
					
					ImageView iv_usericon = (ImageView)findViewById(RR.id.dynamic_user_avatar_iv);
					TextView textViewNickName = (TextView) findViewById(RR.id.dynamic_user_name_tv);
					ImageView sex_image = (ImageView) findViewById(RR.id.dynamic_user_sex_iv);
					TextView textViewArea = (TextView) findViewById(RR.id.dynamic_user_info_address_content_tv);
					TextView textViewIntro = (TextView) findViewById(RR.id.dynamic_user_info_introduce_content_tv);
					TextView attentionCountView = (TextView) findViewById(RR.id.dynamic_tvAttention_count);
					TextView ShareCountView = (TextView) findViewById(RR.id.dynamic_tvWeibo_count);
					TextView fansCountView = (TextView) findViewById(RR.id.dynamic_tvFans_count);
					TextView topicCountView = (TextView) findViewById(RR.id.dynamic_tvTopic_count);
					View shareListView = findViewById(RR.id.dynamic_rlWeibo);
					
					
					//更新头像
					if(imgUrl != null && mAsyncImageLoader != null)
					{
						// The URL tag is set on the image view before loading. A drawable that
						// comes back at once is shown; otherwise the default head icon is set.
						iv_usericon.setTag(imgUrl);
						Drawable image = mAsyncImageLoader.loadDrawable(this,imgUrl, new UserInfoImageCallback(this,iv_usericon));
						if(image!=null)
						{
							iv_usericon.setImageDrawable(image);	
						}else
						{
							iv_usericon.setImageResource(RR.drawable.general_default_head_icon);
						}
					}
					
					textViewNickName.setText(nickName);
					textViewArea.setText(area);
					textViewIntro.setText(introduce);
					attentionCountView.setText(String.valueOf(attentionCount));
					ShareCountView.setText(String.valueOf(shareCount));
					fansCountView.setText(String.valueOf(fansCount));
					topicCountView.setText(String.valueOf(topicCount));
					//根据性别设置图标
					if(sex == 0)
					{
						// sex 0 hides the icon, and 1 or 2 picks the male or female image. Any
						// other value leaves the icon as laid out.
						sex_image.setVisibility(View.GONE);
					}else if(sex == 1)
					{
						sex_image.setVisibility(View.VISIBLE);
						sex_image.setImageResource(RR.drawable.ic_user_male);
					}else if(sex == 2)
					{
						sex_image.setVisibility(View.VISIBLE);
						sex_image.setImageResource(RR.drawable.ic_user_famale);
					}
					
					//注册点击监听器
					shareListView.setOnClickListener(this);
					
				}else
				{
					SendEmptyMessage(MSG_ERROR);
				}
			}else
			{
				SendEmptyMessage(MSG_ERROR);
			}
		}catch(JSONException e)
		{
			SendEmptyMessage(MSG_ERROR);
		}
	}
	
	/**
	 * 在处理初始化数据失败时，显示提示
	 */
	private void showInitError()
	{
		ShowTips(-1,RR.string.dynamic_init_error);
	}
	
	@Override
	public void DestroyData() 
	{
		super.DestroyData();
	}

	@Override
	public void HandleMessage(Message msg) 
	{
		// The base handler runs first, then the three local codes.
		super.HandleMessage(msg);	
		
		if(msg.what == MSG_SHOW_LOADING)
		{
			ShowLoadingDialog(getString(RR.string.xxxxxx_Loading_Data) , true);
		}else if(msg.what == MSG_ERROR)
		{
			//发生异常或数据为空时显示
			ShowTips(-1, RR.string.dynamic_userinfo_loading_error);
			// The dialog is hidden and the screen closed. A parse failure during MSG_DATA_OK comes
			// back here as a separate MSG_ERROR message.
			HideLoadingDialog();
			Exit();
		}else if(msg.what == MSG_DATA_OK)
		{
			//获取数据完成，解析并显示
			parseUserInfo();
			// The dialog is hidden after parsing, even when parsing has queued MSG_ERROR.
			HideLoadingDialog();
		}
	}

	@Override
	public void OnLeftClick() 
	{
		super.OnLeftClick();
		Exit();
	}	

	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		// The share row responds only after parsing has registered this listener and stored an
		// action.
		if(v.getId() == RR.id.dynamic_rlWeibo && shareAction != null)
		{
			VellaniaAction.JSONAction(DynamicUserInfo.this, shareAction);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		SetLeftVisibility(View.VISIBLE);
		SetRightVisibility(View.INVISIBLE);
		SetMainTitle(RR.string.dynamic_userinfo_title);
		
		//获取动态内容
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// A missing bundle or key leaves the URL null, which later shows the init error instead of
		// loading.
		if(bundle == null || !bundle.containsKey("userinfourl"))
		{
			userInfoUrl = null;
		}else
		{
			userInfoUrl = bundle.getString("userinfourl");
		}
		
		//设置主界面
		layout = LayoutInflater.from(this).inflate(RR.layout.dynamic_user_info, null);
		SetMainView(layout);
		
		if(userInfoUrl != null && userInfoUrl.length()>0)
		{
			// The rewritten URL replaces the extra's value, and startLoad runs only for a
			// non-empty URL.
			userInfoUrl = CommonClass.GetReplaceUrl(userInfoUrl, this);
			startLoad();
		}else
		{
			showInitError();
		}
	}

	@Override
	public void onKeyBack() 
	{
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onLoadingDialogCancel() 
	{
		// Cancelling the loading dialog closes the screen.
		super.onLoadingDialogCancel();
		//点击退出，关闭本界面
		Exit();
	}
}
