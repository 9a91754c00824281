/*
 * Shows one public account's profile, read from PublicAccountManager by the "fdid" extra: title,
 * description, avatar and follow state. Follow and unfollow clicks show a loading dialog and call
 * PublicAccountApi.setFollow with a DetailFollowListener. HandleMessage then switches the widgets
 * to the new state, or shows an error, and hides the dialog. The show-content control either
 * returns to the chat that opened this screen or opens a new chat with the account. A missing
 * fdid, or no stored row for it, shows an error and exits.
 */
package com.vellania.publicaccount;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellania.common.RR;
import com.vellania.core.CommonClass;
import com.vellania.core.VellaniaActivity;
import com.vellania.engine.Vellania;

public class VellaniaPublicAccountDetail extends VellaniaActivity{

	String logTag = "VellaniaPublicAccountDetail";
	View rootView = null;
	String accountId = null;
	boolean followed = false;
	boolean fromChatView = false;
	int msgInit = 1;
	int msgFollowDone = 2;
	int msgUnfollowDone = 3;
	int msgFollowFailed = 4;
	
	PublicAccountManager accountStorage = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SetMainTitle(RR.string.plugins_setting_title);
		SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		
		rootView = LayoutInflater.from(this).inflate(RR.layout.publicaccount_setting_view, null);
		SetMainView(rootView);
		
		mAsyncImageLoader.setTag(logTag);
		accountStorage = PublicAccountManager.getInstance(this);
		
		Intent data = getIntent();
		// Without an fdid nothing can be loaded, so an error tip is shown and the screen exits.
		accountId = data.getStringExtra("fdid");
		fromChatView = data.getBooleanExtra("fromchatview", false);
		if(accountId != null){
			loadAccountInfo();
		}else{
			ShowTips(CommonClass.TIPS_ERROR, RR.string.publicaccount_init_error);
			Exit();
		}
	}

	/**加载账号详细资料
	 */
	private boolean loadAccountInfo(){
		Cursor c = accountStorage.queryByFdid(accountId);
		if(c.moveToFirst() == true){
			int columnContent = c.getColumnIndex("content");
			int columnFollow = c.getColumnIndex("iffollow");
			int columnTitle = c.getColumnIndex("name");
			
			String accountContent = c.getString(columnContent);
			// An iffollow value of 0 means not followed. Any other value is treated as followed.
			int accountFollow = c.getInt(columnFollow);
			String accountTitle = c.getString(columnTitle);
			String headUrl = Vellania.getFriendsAvatar(accountId, Vellania.GetPartnersID(VellaniaPublicAccountDetail.this));
			
			SetMainTitle(accountTitle);

			/*继续加载界面*/
			
			ImageView ivIcon = (ImageView)rootView.findViewById(RR.id.publicaccount_setting_icon_iv);
			TextView tvInfo = (TextView)rootView.findViewById(RR.id.publicaccount_setting_title_tv);
			TextView tvFollow = (TextView)rootView.findViewById(RR.id.publicaccount_setting_status_tv);
			TextView tvContent = (TextView)rootView.findViewById(RR.id.publicaccount_setting_info_tv);
			View clkShow = rootView.findViewById(RR.id.publicaccount_setting_showcontent);
			Button clkFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_follow_bt);
			Button clkUnFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_unfollow_bt);
			
			//设置点击事件
			clkShow.setOnClickListener(this);
			clkFollow.setOnClickListener(this);
			clkUnFollow.setOnClickListener(this);
			
			
			// A non-null return is shown at once. DetailAvatarCallback applies an image that
			// arrives later.
			Drawable showImage = mAsyncImageLoader.loadDrawable(VellaniaPublicAccountDetail.this, headUrl, new DetailAvatarCallback(this, ivIcon));
			if(showImage != null){
				ivIcon.setImageDrawable(showImage);
			}
			
			tvInfo.setText(accountTitle);
			tvContent.setText(accountContent);
			
			// These two widget states must match the msgUnfollowDone and msgFollowDone branches of
			// HandleMessage. The content entry is visible only while the account is followed.
			if(accountFollow == 0){
				//没有关注
				clkFollow.setVisibility(View.VISIBLE);
				clkUnFollow.setVisibility(View.GONE);
				clkShow.setVisibility(View.GONE);
				tvFollow.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_not_enabled_icon, 0, 0, 0);
				tvFollow.setText(RR.string.publicaccount_unfollow);
			}else{
				clkFollow.setVisibility(View.GONE);
				clkUnFollow.setVisibility(View.VISIBLE);
				clkShow.setVisibility(View.VISIBLE);
				tvFollow.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_enabled_icon, 0, 0, 0);
				tvFollow.setText(RR.string.publicaccount_follow);
			}
			
		}else{
			// With no stored row for the fdid, the screen exits. The cursor is still closed below.
			ShowTips(CommonClass.TIPS_ERROR, RR.string.publicaccount_init_error);
			Exit();
		}
		c.close();
		
		return false;
	}
	
	
	@Override
	public void DestroyData() {
		super.DestroyData();
		
		ImageView ivIcon = (ImageView)rootView.findViewById(RR.id.publicaccount_setting_icon_iv);
		// Clears the avatar so the view no longer holds the loaded drawable.
		ivIcon.setImageDrawable(null);
	}

	@Override
	public void HandleMessage(Message msg) {
		if(msg.what == msgUnfollowDone){
			// Views are looked up again on each message because they are not kept in fields.
			TextView tvFollow = (TextView)rootView.findViewById(RR.id.publicaccount_setting_status_tv);
			View clkShow = rootView.findViewById(RR.id.publicaccount_setting_showcontent);
			Button clkFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_follow_bt);
			Button clkUnFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_unfollow_bt);
			
			clkFollow.setVisibility(View.VISIBLE);
			clkUnFollow.setVisibility(View.GONE);
			clkShow.setVisibility(View.GONE);
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_not_enabled_icon, 0, 0, 0);
			tvFollow.setText(RR.string.publicaccount_unfollow);
			HideLoadingDialog();
		}else if(msg.what == msgFollowDone){
			TextView tvFollow = (TextView)rootView.findViewById(RR.id.publicaccount_setting_status_tv);
			View clkShow = rootView.findViewById(RR.id.publicaccount_setting_showcontent);
			Button clkFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_follow_bt);
			Button clkUnFollow = (Button)rootView.findViewById(RR.id.publicaccount_setting_unfollow_bt);
			
			clkFollow.setVisibility(View.GONE);
			clkUnFollow.setVisibility(View.VISIBLE);
			clkShow.setVisibility(View.VISIBLE);
			tvFollow.setCompoundDrawablesWithIntrinsicBounds(RR.drawable.options_enabled_icon, 0, 0, 0);
			tvFollow.setText(RR.string.publicaccount_follow);
			HideLoadingDialog();
		}else if(msg.what == msgFollowFailed){
			ShowTips(CommonClass.TIPS_ERROR, RR.string.publicaccount_followset_fail);
			HideLoadingDialog();
		}
	}

	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		Exit();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		Exit();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == RR.id.publicaccount_setting_follow_bt){
			/*点击了关注按钮*/
			requestFollowChange(true, accountId);
		}else if(view.getId() == RR.id.publicaccount_setting_unfollow_bt){
			requestFollowChange(false, accountId);
		}else if(view.getId() == RR.id.publicaccount_setting_showcontent){
			// PublicAccountChatView opens this screen without finishing itself, so exiting returns
			// to that chat and avoids opening a second one.
			if(fromChatView){
				//从聊天界面跳转，直接退出
				Exit();
			}else{
				//查看图文消息
				Intent intent = new Intent(VellaniaPublicAccountDetail.this, PublicAccountChatView.class);
				intent.putExtra("attributionfdid", accountId);
				VellaniaPublicAccountDetail.this.startActivity(intent);
			}
		}else{
			super.onClick(view);
		}
	}
	
	/**改变关注状态
	 * @param follow
	 * @param accountFdid
	 */
	private void requestFollowChange(boolean follow, String accountFdid){
		// The dialog stays up until HandleMessage receives a done or failed message.
		ShowLoadingDialog(getString(follow == true ? RR.string.publicaccount_setfollow : RR.string.publicaccount_setunfollow), false);
		PublicAccountApi.setFollow(this, follow, accountFdid, accountStorage, new DetailFollowListener(this));
	}

	@Override
	public void onLoadingDialogCancel() {
		// Cancelling the loading dialog closes the whole screen.
		ShowTips(CommonClass.TIPS_OK, RR.string.cancelloading);
		Exit();
	}	
}
