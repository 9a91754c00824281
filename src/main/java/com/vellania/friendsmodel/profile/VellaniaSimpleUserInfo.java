/*
 * Shows a contact's details, looked up by the "contact" value, and offers to add the matching user
 * as a friend, or to invite them by SMS when their profile is not public. onCreate displays the
 * passed name and contact at once, then either exits when there is no network or starts
 * requestContactLookup, which fetches the record on a UrlLoadThread. HandleMessage drives the
 * rest: MSG_DATA runs parseUserInfo on responseData to fill fdid, the friend, public and invited
 * flags and the layout, and later codes update the add button or show dialogs. Returning from the
 * detail screen repeats the lookup.
 */
package com.vellania.friendsmodel.profile;

import android.content.Intent;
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
import com.vellania.engine.EngineApiDispatcher;
import com.vellania.engine.EngineStaticState;
import com.vellania.engine.Vellania;
import com.vellania.engine.InviteObject;
import com.vellania.engine.ServerConfig;
import com.vellania.friendsmodel.AddFriendVerifyDialog;
import com.vellania.friendsmodel.FriendsHelper;
import com.vellania.friendsmodel.InviteSmsDialog;
import com.vellania.image.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VellaniaSimpleUserInfo extends VellaniaActivity {
	
	String logTag = "VellaniaSimpleUserInfo";
	
	private String userName = null;
	private String contact = null;

	/**
	 * Raw server reply read by parseUserInfo; it must be set before MSG_DATA is handled, and is
	 * cleared after any parse that throws no JSONException.
	 */
	byte[] responseData = null;
	
	int MSG_DATA = 1;
	int MSG_ERROR = 2;
	private int MSG_LOADING = 3;
	int MSG_ADDED = 4;
	int MSG_INVITE = 5;
	int MSG_ALREADY_ADDED = 6;
	int MSG_LOAD_FAILED = 7;
	View rootView = null;
	
	/**
	 * These three flags come from the integer fields iffriend, property and ifinvite, each true
	 * only when the value is 1.
	 */
	boolean isFriend = false;
	boolean isPublic = false;
	boolean isInvited = false;
	String inviteUrl = null;
	String inviteText = null;
	String fdid = null;
	
	int REQUEST_DETAIL = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.SetLeftResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetRightResource(RR.drawable.xxxxxx_imagebutton_7_bg);
		this.SetLeftVisibility(View.VISIBLE);
		this.SetRightVisibility(View.INVISIBLE);
		this.SetMainTitle(RR.string.friends_detail_info_title);
		
		Bundle data = getIntent().getExtras();
		userName = data != null && data.containsKey("name") ? data.getString("name") : null;
		contact = data != null && data.containsKey("contact") ? data.getString("contact") : null;
		
		rootView = LayoutInflater.from(this).inflate(RR.layout.friends_simple_user_info, null);
		this.SetMainView(rootView);
		
		TextView nameTV = (TextView)findViewById(RR.id.friends_simple_name_tv);
		TextView contactTV = (TextView)findViewById(RR.id.friends_simple_contact_tv);
		nameTV.setText(userName);
		contactTV.setText(contact);
		
		// With no network the screen closes right after the tip; with a network but an empty
		// contact it stays open, showing only the init error tip.
		boolean netOK = NetworkUtil.isNetworkAvailable(this);
		if(!netOK){
			this.ShowTips(-1, RR.string.engine_center_network_not_avaliable_tips);
			this.Exit();
		}else{
			if(contact != null && contact.length() > 0){
				this.requestContactLookup(contact);
			}else{
				this.showInitError();
			}
		} 
	}
	
	private void requestContactLookup(String name) {
		// Queues MSG_LOADING, so the cancelable loading dialog appears through HandleMessage;
		// cancelling it closes the screen through onLoadingDialogCancel.
		this.SendEmptyMessage(this.MSG_LOADING);
		String fixedName = "";
		// All spaces are removed before encoding, so a label typed as "12 34 56" is sent as
		// "123456"; a null or empty name sends an empty label.
		if (name != null && name.length() > 0) {
			fixedName = name.replaceAll(" ", "");
		}

		String searchUrl = CommonClass.GetReplaceUrl(ServerConfig.friendInfoByMobileUrl, this) 
		+ "&label=" + CommonClass.URLEncoder(fixedName)
		+ "&expiretime=" + EngineStaticState.lastSyncTime;
		
		new UrlLoadThread(this, searchUrl).start();
	}
	
	private void addFriend(String fdid, String name, String mobile) {
		this.ShowLoadingDialog(this.getString(RR.string.xxxxxx_Loading_Data), true);
		// This loading dialog is also cancelable, so cancelling it closes the whole screen;
		// SimpleUserInfoCallback receives the outcome.
		FriendsHelper.addFriend(this, fdid, name, mobile, new SimpleUserInfoCallback(this));
	}
	
	private void parseUserInfo(){
		try {
			String userData = CommonClass.bytes2String(responseData);
			if (userData != null) {
				JSONObject personJson = new JSONObject(userData);
				String flag = CommonClass.getJsonString(personJson, "flag");

				if (flag != null && flag.equals("success")) {
					JSONObject data = CommonClass.getJSONObject(personJson, "data");

					fdid = CommonClass.getJsonString(data, "fdid");
					String name_s = CommonClass.getJsonString(data, "name");
					String signature = CommonClass.getJsonString(data, "signature");
					int isFriend_s = CommonClass.getJSONInt(data, "iffriend");
					int isInvited = CommonClass.getJSONInt(data, "ifinvite");
					int isPublic = CommonClass.getJSONInt(data, "property");
					this.inviteUrl = CommonClass.getJsonString(data, "inviteurl");
					this.inviteText = CommonClass.getJsonString(data, "invitestring");

					// load user image
					String imageUrl = Vellania.getFriendsAvatar(fdid, Vellania.GetPartnersID(this));
					mAsyncImageLoader.setTag(logTag);
					
					ImageView imageView = (ImageView) findViewById(RR.id.friends_simple_avatar_iv);
					TextView nameTV = (TextView)findViewById(RR.id.friends_simple_name_tv);
					TextView signatureTV = (TextView)findViewById(RR.id.friends_simple_sign_tv);
					TextView contactTV = (TextView)findViewById(RR.id.friends_simple_contact_tv);
					Button addButton = (Button)findViewById(RR.id.friends_simple_option_bt);
					Button detailButton = (Button)findViewById(RR.id.friends_simple_detail_bt);
					
					View signView = this.findViewById(RR.id.friends_simple_contactinfo_sign_ll);
					View numberView = this.findViewById(RR.id.friends_simple_contactinfo_number_ll);
					View baseInfoView = this.findViewById(RR.id.friends_simple_baseinfo_ll);
					View nameNotSupportedView = this.findViewById(RR.id.friends_simple_contactinfo_name_uninstall_ll);
					TextView nameNotSupportedTV = (TextView)findViewById(RR.id.friends_simple_name_uninstall_tv);
					
					// A public profile replaces userName with the server's name and shows avatar,
					// signature and contact, with the add button disabled when already a friend. A
					// non-public profile shows only the passed name and an invite button, which is
					// disabled once invited.
					this.isFriend = isFriend_s == 1;
					this.isPublic = isPublic == 1;
					this.isInvited = isInvited == 1;
					if(this.isPublic){
						nameNotSupportedView.setVisibility(View.GONE);
						baseInfoView.setVisibility(View.VISIBLE);
						imageView.setVisibility(View.VISIBLE);
						this.userName = name_s;
						FriendsHelper.setAsyncImage(mAsyncImageLoader, imageView, imageUrl);
						nameTV.setText(userName);
						signatureTV.setText(signature);
						contactTV.setText(contact);
						if(this.isFriend){
							addButton.setEnabled(false);
							addButton.setText(RR.string.friends_detail_info_have_add);
						}else{
							addButton.setEnabled(true);
							addButton.setText(RR.string.friends_show_add);
							addButton.setOnClickListener(this);
						}
						detailButton.setOnClickListener(this);
						signView.setVisibility(View.VISIBLE);
						signView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_1_bg);
						numberView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_3_bg);
					}else{
						nameNotSupportedTV.setText(userName);
						nameNotSupportedView.setVisibility(View.VISIBLE);
						baseInfoView.setVisibility(View.GONE);
						imageView.setVisibility(View.GONE);
						signView.setVisibility(View.GONE);
						numberView.setBackgroundResource(RR.drawable.xxxxxx_imagebutton_76_bg);
						
						if(this.isInvited){
							addButton.setText(RR.string.friends_detail_info_have_invite);
							addButton.setEnabled(false);
						}else{
							addButton.setText(RR.string.friends_detail_info_invite);
							addButton.setOnClickListener(this);
							// The detail button is hidden only when the invite button is active;
							// for an already invited user it stays visible, but no listener is set
							// here and onClick ignores it for non-public profiles.
							detailButton.setVisibility(View.GONE);
						}
					}
				} else {
					this.SendEmptyMessage(MSG_ERROR);
				}
			} else {
				this.SendEmptyMessage(MSG_ERROR);
			}

			// Reached after the error branches above as well, but skipped when a JSONException is
			// thrown.
			responseData = null;
		} catch (JSONException e) {
			this.SendEmptyMessage(MSG_ERROR);
		}
	}
	
	private void showInitError(){
		this.ShowTips(-1, RR.string.dynamic_init_error);
	}
	
	@Override
	public void OnLeftClick() {
		super.OnLeftClick();
		this.Exit();
	}

	@Override
	public void onKeyBack() {
		super.onKeyBack();
		this.Exit();
	}
	
	@Override
	public void onLoadingDialogCancel(){
		super.onLoadingDialogCancel();
		this.Exit();
	}
	
	@Override
	public void HandleMessage(Message msg){
		// The base handler runs first for every message, including the codes handled below.
		super.HandleMessage(msg);
		if(msg.what == MSG_LOADING){
			this.ShowLoadingDialog(this.getString(RR.string.xxxxxx_Loading_Data), true);
		}else if(msg.what == MSG_ERROR){
			this.ShowTips(-1, RR.string.dynamic_userinfo_loading_error);
			this.HideLoadingDialog();
			this.Exit();
		}else if(msg.what == MSG_DATA){
			// parseUserInfo itself sends MSG_ERROR on a failed flag, a null body or bad JSON; that
			// message later shows the error tip and exits.
			parseUserInfo();
			this.HideLoadingDialog();
		}else if(msg.what == MSG_ADDED){
			this.isFriend = true;
			Button addButton = (Button)findViewById(RR.id.friends_simple_option_bt);
			addButton.setEnabled(false);
			addButton.setText(RR.string.friends_detail_info_have_add);
			HideLoadingDialog();
		}else if(msg.what == this.MSG_INVITE){
			HideLoadingDialog();
			AddFriendVerifyDialog dialog = new AddFriendVerifyDialog(this);
			dialog.setFriend(fdid, this.userName);
			dialog.show();
		}else if(msg.what == this.MSG_ALREADY_ADDED){
			String msgStr = this.getString(RR.string.friends_searchfriend_add_already);
			// Every "%" in the resource text is replaced with the user's name before the tip is
			// shown.
			msgStr = msgStr.replace("%", userName);
			ShowTips(CommonClass.TIPS_ERROR, msgStr);
			HideLoadingDialog();
		}else if(msg.what == this.MSG_LOAD_FAILED){
			HideLoadingDialog();
			ShowTips(CommonClass.TIPS_ERROR, RR.string.friends_loading_error);
		}
	}
	
	@Override
	public void DestroyData() {
		super.DestroyData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		if(v.getId() == RR.id.friends_simple_option_bt){
			if(isPublic){
				// Public users are added directly by fdid and name, with no mobile number.
				this.addFriend(this.fdid, this.userName, null);
			}else{
				// Uses the dispatcher's invite text when it is set and non-empty and falls back to
				// the server's invitestring otherwise.
				InviteObject io = EngineApiDispatcher.getInstance().dispatchInviteSending();
				String str = "";
				if(io != null){
					str = io.getInviteText();
				}
				if(str == null || str.length() == 0 ){
					str = inviteText;
				}
				InviteSmsDialog dlg = new InviteSmsDialog(this, this.userName, str, inviteUrl, contact);
				dlg.show();
			}
		}else if(v.getId() == RR.id.friends_simple_detail_bt){
			// The detail screen opens only for public profiles, for the fdid found by the lookup.
			if(isPublic){
				Intent i = new Intent(this, VellaniaUserInfo.class);
				i.putExtra("myhomepage", false);
				i.putExtra("fdid", fdid);
				this.startActivityForResult(i, this.REQUEST_DETAIL);
			}
		}
	}
	
	@Override
	public void DoRequestCode(int requestCode, int resultCode, Intent data) {
		super.DoRequestCode(requestCode, resultCode, data);
		// Any return from the detail screen, whatever its resultCode, triggers a fresh lookup, so
		// the friend state shown here is reloaded from the server.
		if(this.REQUEST_DETAIL == requestCode){
			this.requestContactLookup(contact);
		}
	}

}
