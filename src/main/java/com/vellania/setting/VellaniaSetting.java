/*
 * Shows the system settings screen. onCreate builds the layout and routes every row and the logout
 * button to onVellaniaActivityClick, which starts the matching screen or the logout confirmation.
 * onResume refreshes the name and avatar each time the screen comes to the front. ParseData turns
 * a version check reply into an update dialog handled by UpdateDialogCallback. The loading and tip
 * helpers of this activity are called back by the logout callbacks in this package.
 */
package com.vellania.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellania.account.AccountInfo;
import com.vellania.account.AccountInfoStorage;
import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.ServerConfig;
import com.vellania.forum.plugin.PluginMainView;
import com.vellania.friendsmodel.FriendsContactView;
import com.vellania.publicaccount.VellaniaPublicAccountList;
import com.vellania.sharemodel.VellaniaShareDrafts;
import com.vellania.ui.VellaniaDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统设置
 * 
 */
public class VellaniaSetting extends VellaniaActivity {

	/**
	 * This tag is set on the shared async image loader in onCreate.
	 */
	String tag = "VellaniaSetting";
	
	/**
	 * DoRequestCode compares results against this value; only results carrying it can forward the
	 * baseinfochanged flag.
	 */
	private int requestCode = 0x0002;
	
	private LinearLayout personInfoLayout = null;

	/**
	 * 消息设置
	 */
	private LinearLayout messageSettingLayout = null;
	
	/**
	 * 隐私
	 */
	private LinearLayout privacySettingLayout = null;

	/**
	 * 夹带好友
	 */
	private LinearLayout inviteContactLayout = null;
	
	/**
	 * 关于我们
	 */
	private LinearLayout aboutUsLayout = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		mAsyncImageLoader.setTag(tag);
		
		SetRightVisibility(View.INVISIBLE);
		SetLeftVisibility(View.VISIBLE);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View settingView = inflater.inflate(RR.layout.systemsetting, null);
		SetMainView(settingView);
		
		personInfoLayout = (LinearLayout) findViewById(RR.id.LL_Edit_PersonMes);
		messageSettingLayout = (LinearLayout)findViewById(RR.id.LL_Message_Setting);
		privacySettingLayout = (LinearLayout)findViewById(RR.id.setting_privacy_ll);
		inviteContactLayout = (LinearLayout)findViewById(RR.id.LL_Invite_Contact);
		aboutUsLayout = (LinearLayout)findViewById(RR.id.LL_About_Us);
		
		// Each clickable row uses the activity itself as its listener, and the clicks arrive in
		// onVellaniaActivityClick keyed by view id.
		findViewById(RR.id.logout_bt).setOnClickListener(this);
		
		personInfoLayout.setOnClickListener(this);
		messageSettingLayout.setOnClickListener(this);
		privacySettingLayout.setOnClickListener(this);
		inviteContactLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		
		findViewById(RR.id.setting_publicaccount).setOnClickListener(this);
		findViewById(RR.id.setting_plugins).setOnClickListener(this);
		
		SetMainTitle(RR.string.xxxxxx_SystemSet_Title);
		
		// The about-us row is shown only when the server config asks for a forced update.
		if (!ServerConfig.forceUpdate) {
			aboutUsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills in the name and avatar from the stored account. With no stored account, the name keeps
	 * the layout's text.
	 */
	private void loadUserInfo(){
		
		ImageView headView = (ImageView) findViewById(RR.id.IV_Personal_Head);
		TextView infoView = (TextView) findViewById(RR.id.TV_Personal_Name);
		
		AccountInfo account = AccountInfoStorage.getInstance(this).loadAccount();
		
		if(account != null){
			infoView.setText(account.name);
		}
		
		// 获取默认头像的路径
		
		String dafaultHeadUrl = AccountInfoStorage.getInstance(this).getDefaultAvatarUrl();
		
		// 异步加载头像
		
		if(dafaultHeadUrl!=null && dafaultHeadUrl.length()>0){
			
			// If loadDrawable returns a drawable, it is set at once below. Otherwise the avatar
			// arrives later through AvatarImageCallback.
			Drawable headDrawable = mAsyncImageLoader.loadDrawable(this, dafaultHeadUrl, new AvatarImageCallback(this,headView));
	        
			if (headDrawable != null) {
				headView.setImageDrawable(headDrawable);
	        }
		}
		
		// This runs on every resume, so the listener is replaced by a fresh one each time.
		findViewById(RR.id.LL_Edit_PersonInfo).setOnClickListener(
				new UserInfoClickListener(this));
		
	}
	
	@Override
	public void onVellaniaActivityClick(int id) {
		super.onVellaniaActivityClick(id);
		// The LL_Edit_PersonMes row opens the share drafts screen.
		if(id == RR.id.LL_Edit_PersonMes)
		{
			startActivity(new Intent(this, VellaniaShareDrafts.class));
			
		}else if(id == RR.id.LL_Message_Setting)
		{
			startActivity(new Intent(this, VellaniaPushSetting.class));
			
		}else if(id == RR.id.logout_bt){
			showLogoutConfirm();
		}
		else if(id == RR.id.setting_publicaccount){
			startActivity(new Intent(this, VellaniaPublicAccountList.class));
		}
		else if(id == RR.id.setting_plugins){
			startActivity(new Intent(this, PluginMainView.class));
		}
		else if(id == RR.id.setting_privacy_ll){
			startActivity(new Intent(this,VellaniaPrivacySetting.class));
		}
		else if(id == RR.id.LL_Invite_Contact){
			startActivity(new Intent(this, FriendsContactView.class));
		}
		else if(id == RR.id.LL_About_Us){
			startActivity(new Intent(this, AboutUs.class));
		}
	}
	
	/**
	 * Asks for confirmation before logging out; LogoutDialogCallback does the logout on the left
	 * button.
	 */
	private void showLogoutConfirm(){
		
		VellaniaDialog dialog = new VellaniaDialog(this);
		
		dialog.setMessageRes(RR.string.setting_logout_confirm);
		dialog.setTitleRes(RR.string.engine_confirm);
		
		dialog.setButtonListener(new LogoutDialogCallback(this));
		
		dialog.show();
	}
	
	/**
	 * A null response is ignored. A reply whose flag is success must carry data.versioninfo and
	 * data.ifupdate, and the whole data object goes to the dialog callback so that it can read
	 * url. Any other flag shows the server's info text as an error tip. JSON errors are only
	 * printed.
	 */
	@Override
	public void ParseData(byte[] response) {
		super.ParseData(response);
		
		if (response == null)
			return;

		String jsonString = CommonClass.bytes2String(response);
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			String flagString = jsonObj.getString("flag");
			if (flagString.equals("success"))
			{
				JSONObject data = jsonObj.getJSONObject("data");
				final String versionInfo = data.getString("versioninfo");
				final boolean ifUpdate = data.getBoolean("ifupdate");
				
				VellaniaDialog dialog = new VellaniaDialog(this);
				dialog.setTitleRes(RR.string.setting_find_new_version_title);
				dialog.setMessageText(versionInfo);
				
				dialog.setButtonListener(new UpdateDialogCallback(this, ifUpdate, data));
				dialog.show();
			}
			else {
				this.ShowTips(CommonClass.TIPS_ERROR, jsonObj.getString("info"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
		
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode,Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		if(data!=null){
			// The qualified name reads the field, because the parameter of the same name shadows
			// it.
			if (VellaniaSetting.this.requestCode == requestCode) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					boolean baseinfochanged = extras.getBoolean("baseinfochanged");
					// When the started screen reports changed base info, the flag is passed on
					// with RESULT_OK to whoever started this screen.
					if (baseinfochanged) {
						Bundle mBundle = new Bundle();
						mBundle.putBoolean("baseinfochanged", true);
						Intent mIntent = new Intent();
						mIntent.putExtras(mBundle);
						setResult(RESULT_OK, mIntent);
					}
				}
			}
		}
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		
		// The title-bar back button and the back key (below) both close the screen through Exit.
		Exit();
		
	}
	
	@Override
	public void onKeyBack() {
		super.onKeyBack();
		
		Exit();
		
	}
	
	
}
