/*
 * Runs the settings screen, where each row toggles sound or the country or friend rank-animation
 * flag on QWUtil. Each change is stored in the "isfirst" preferences under the keys
 * RankNewActivity also writes. The version row shows a loading dialog and sends a version request
 * through NewHttp. The reply comes back to mHandler, which calls ShowUpdateDialog. The about row
 * opens WebViewActivity only when the network is connected. onCreate registers mHandler with
 * QWUtil before building the views, and initSound runs after init because it needs the sound
 * image.
 */
package com.vellania.questionwar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cmgame.ol.billing.api.GameInterface;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.MessageDialog;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;

public class SettingActivity extends MainFrameActivity implements View.OnClickListener {
	
	private SharedPreferences mSharedPreferences = null;
	private SharedPreferences.Editor mEditor = null;
	
	/**The layout of the sound*/
	private RelativeLayout mSoundRelativeLayout = null;
	
	/**The layout of the version of update*/
	private RelativeLayout mVersionRelativeLayout = null;
	
	/**The layout of the country*/
	private RelativeLayout mCountryRelativeLayout = null;
	
	/**The layout of the friend*/
	private RelativeLayout mFriendRelativeLayout = null;

	/**The layout of the point*/
	private RelativeLayout mPointRelativeLayout = null;
	
	/**The layout of the more*/
	private RelativeLayout mMoreRelativeLayout = null;
	
	/**The layout of the friends*/
	private RelativeLayout mFriendsRelativeLayout = null;
	
	/**The layout of the about*/
	private RelativeLayout mAboutRelativeLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first, so replies to requests made from this screen reach this screen's
		// handler.
		QWUtil.setHandler(mHandler);
		init();
		initSound();
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	/**Image view of version update*/
	private ImageView mVersionImageView;
	
	/**Image of Sounds*/
	private ImageView mSoundImageView;
	
	/**Image of country*/
	private ImageView mCountryImageView;
	
	/**Image of friend*/
	private ImageView mFriendImageView;
	
	public void init() {
		setTitle(R.drawable.tz_title_word_setup);
		View mRootView = LayoutInflater.from(this).inflate(R.layout.setting,
				null);
		addMainContend(mRootView);
		mSoundRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_sound_layout);
		mSoundRelativeLayout.setOnClickListener(this);
		mVersionRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_version_layout);
		mVersionRelativeLayout.setOnClickListener(this);
		mAboutRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_about_layout);
		mAboutRelativeLayout.setOnClickListener(this);
		mCountryRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_earth_layout);
		mCountryRelativeLayout.setOnClickListener(this);
		mFriendRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_friend_layout);
		mFriendRelativeLayout.setOnClickListener(this);
		mMoreRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_more_layout);
		mMoreRelativeLayout.setOnClickListener(this);
		mFriendsRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_friends_layout);
		mFriendsRelativeLayout.setOnClickListener(this);
		mPointRelativeLayout = (RelativeLayout) mRootView.findViewById(R.id.setting_point_layout);
		mPointRelativeLayout.setOnClickListener(this);
		mSoundImageView = (ImageView) mRootView.findViewById(R.id.setting_sound_img);
		mVersionImageView = (ImageView) mRootView.findViewById(R.id.setting_version_img);
		mVersionImageView.setVisibility(View.GONE);
		
		// The two fixed strings never match, so the version row is shown and the more, friends and
		// point rows are hidden.
		if("normal".equals("MM")){
			mVersionRelativeLayout.setVisibility(View.GONE);
			mMoreRelativeLayout.setVisibility(View.VISIBLE);
			mFriendsRelativeLayout.setVisibility(View.VISIBLE);
			mPointRelativeLayout.setVisibility(View.VISIBLE);
		}else{
			mVersionRelativeLayout.setVisibility(View.VISIBLE);
			mMoreRelativeLayout.setVisibility(View.GONE);
			mFriendsRelativeLayout.setVisibility(View.GONE);
			mPointRelativeLayout.setVisibility(View.GONE);
		}
		
		mCountryImageView = (ImageView) mRootView.findViewById(R.id.setting_earth_img);
		mFriendImageView = (ImageView) mRootView.findViewById(R.id.setting_friend_img);
		
		// The version badge shows only while QWUtil.mIsUpdate is set; ShowUpdateDialog clears both
		// the badge and the flag when no update is found.
		if(QWUtil.mIsUpdate){
		    mVersionImageView.setVisibility(View.VISIBLE);
		}
		
		// On this screen, a true flag shows the pressed image, and the toggle methods below keep
		// that same mapping.
		if(QWUtil.mIsCountryRankAnim){
			mCountryImageView.setImageResource(R.drawable.tz_setup_buttonpress);
		}else{
			mCountryImageView.setImageResource(R.drawable.tz_setup_button);
		}
		
		if(QWUtil.mIsFriendRankAnim){
			mFriendImageView.setImageResource(R.drawable.tz_setup_buttonpress);
		}else{
			mFriendImageView.setImageResource(R.drawable.tz_setup_button);
		}
	}

	@Override
	public void onClick(View v) {
	    super.onClick(v);
		switch (v.getId()) {
		case R.id.setting_sound_layout:
			openOrCloseSound();
			break;
		case R.id.setting_version_layout:
		    // Both fixed comparisons match, so this always shows the loading dialog and sends the
		    // request through NewHttp. The NetThread branch is not taken. The loading dialog is
		    // dismissed when mHandler receives any message other than HANDLER_SHOWLOADINGDIALOG.
		    if("normal".equals("normal")){
		        showLoadingDialog();
		          CharSequence updateurl = QWUtil.getURL("version", QWUtil.mUserKey);
		          if ("socket".equals("http")) {
		              new NetThread(this, QWUtil.HANDLER_CHECKVERSION, updateurl
		                      .toString(),
		                      mHandler).start();
		          } else if ("socket".equals("socket")) {
		              NewHttp mNewHttp = NewHttp.getInstance(this);
		              mNewHttp.SendMessage(this, QWUtil.HANDLER_CHECKVERSION, updateurl
		                      .toString(),
		                      mHandler);
		          }
		    }
			break;
		case R.id.setting_earth_layout:
			openOrCloseCountryRank();
			break;
		case R.id.setting_friend_layout:
			openOrCloseFriendRank();
			break;
		case R.id.setting_point_layout:
		    // A non-null MM user ID with an empty MM key leads to the game-points check. Otherwise
		    // the app user ID is zero-padded to 16 digits; for example, "42" becomes
		    // "0000000000000042". Integer.parseInt throws if mUserID is null or not numeric.
		    if(QWUtil.mMMUserID != null && QWUtil.mMMUserKey.equals("")){
		        GameInterface.checkGamePoints(SettingActivity.this, QWUtil.mMMUserKey, QWUtil.mMMUserID);
		    }else{
		        String cpString = String.format("%016d", Integer.parseInt(QWUtil.mUserID));
		        
		        GameInterface.initializeApp(SettingActivity.this, cpString);
		    }
		    
			break;
		case R.id.setting_more_layout:
			GameInterface.viewMoreGames(SettingActivity.this);
			break;
		case R.id.setting_about_layout:
			// The fixed comparison is false, so the second branch runs and opens BaseAboutUrl. The
			// two branches differ only in the URL, and offline both show the same message dialog.
			if("normal".equals("MM")){
				if(Util.isNetworkConnected(this)){
					Intent aIntent = new Intent(this, WebViewActivity.class);
					aIntent.putExtra("url", QWUtil.BaseMMAboutUrl);
					aIntent.putExtra("title", "about");
					startActivity(aIntent);
				}else{
					new MessageDialog(this).ShowInfo("\u6e29\u99a8\u63d0\u793a",
							"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
				}
				
			}else{
				if(Util.isNetworkConnected(this)){
					Intent aIntent = new Intent(this, WebViewActivity.class);
					aIntent.putExtra("url", QWUtil.BaseAboutUrl);
					aIntent.putExtra("title", "about");
					startActivity(aIntent);
				}else{
					new MessageDialog(this).ShowInfo("\u6e29\u99a8\u63d0\u793a",
							"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
				}
				
			}
			
			break;
		default:
			break;
		}
	}
	
	/**Open or close country rank*/
	public void openOrCloseCountryRank(){
		// Toggles the flag and then saves it. The image shows the new state: pressed when the flag
		// turns true.
		if(QWUtil.mIsCountryRankAnim){
			mCountryImageView.setImageResource(R.drawable.tz_setup_button);
			QWUtil.mIsCountryRankAnim = false;
		}else{
			mCountryImageView.setImageResource(R.drawable.tz_setup_buttonpress);
			QWUtil.mIsCountryRankAnim = true;
		}
		
		// The preferences and editor are fetched once and then reused. Mode 0 is the private mode,
		// shared with the other toggles and with RankNewActivity.
		if (mSharedPreferences == null) {
			mSharedPreferences = getSharedPreferences("isfirst",
					0);
			mEditor = mSharedPreferences.edit();

		}
		mEditor.putBoolean("iscountryrankanim", QWUtil.mIsCountryRankAnim);
		mEditor.commit();
	}
	
	/**Open or close friend rank*/
	public void openOrCloseFriendRank(){
		if(QWUtil.mIsFriendRankAnim){
			mFriendImageView.setImageResource(R.drawable.tz_setup_button);
			QWUtil.mIsFriendRankAnim = false;
		}else{
			mFriendImageView.setImageResource(R.drawable.tz_setup_buttonpress);
			QWUtil.mIsFriendRankAnim = true;
		}
		
		if (mSharedPreferences == null) {
			mSharedPreferences = getSharedPreferences("isfirst",
					0);
			mEditor = mSharedPreferences.edit();

		}
		mEditor.putBoolean("isfriendrankanim", QWUtil.mIsFriendRankAnim);
		mEditor.commit();
	}
	
	public void openOrCloseSound(){
		// Works like the rank toggles, persisting the new value under "isSound".
		if(QWUtil.mIsSound){
			mSoundImageView.setImageResource(R.drawable.tz_setup_button);
			QWUtil.mIsSound = false;
		}else{
			mSoundImageView.setImageResource(R.drawable.tz_setup_buttonpress);
			QWUtil.mIsSound = true;
		}
		if (mSharedPreferences == null) {
			mSharedPreferences = getSharedPreferences("isfirst",
					0);
			mEditor = mSharedPreferences.edit();
			
		}
		mEditor.putBoolean("isSound", QWUtil.mIsSound);
		mEditor.commit();
	}
	
	/**
	* <p>Title: initSound</p>
	* <p>Description: Init sound</p>
	 */
	public void initSound(){
		// Matches the image to the stored sound flag; it must run after init has assigned
		// mSoundImageView.
		if(QWUtil.mIsSound){
			mSoundImageView.setImageResource(R.drawable.tz_setup_buttonpress);
		}else{
			mSoundImageView.setImageResource(R.drawable.tz_setup_button);
		}
	}

	BaseHandler mHandler = new BaseHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// BaseHandler processes each message first; this code then handles the dialogs.
			super.handleMessage(msg);
			int what = msg.what;
			// 136: version check result, 408: timeout, 126: show progress
			if (what == QWUtil.HANDLER_CHECKVERSION) {
				// The update dialog is shown before the loading dialog is dismissed. The dialog
				// reads the QWUtil update fields, which this code expects the version request to
				// have filled in.
				ShowUpdateDialog();
				dissLoadingDialog();
			} else if (what == QWUtil.TIMEOUT) {
				dissLoadingDialog();
			} else if(what == QWUtil.HANDLER_SHOWLOADINGDIALOG){
			    showLoadingDialog();
			}else {
				dissLoadingDialog();
			}
		}
	};

	
	private void ShowUpdateDialog() {
		if (QWUtil.mIsUpdate) {
			String content;
			// Uses the intro text from QWUtil when present, and otherwise the bundled update
			// string.
			if (QWUtil.update_intro != null) {
				content = QWUtil.update_intro;
			} else {
				content = getString(R.string.update);
			}
			new AlertDialog.Builder(this).setCancelable(true).setTitle(
					R.string.findnewversion).setMessage(content).setPositiveButton(
					"更新", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// The update button opens QWUtil.service_downloadurl through
							// ACTION_VIEW; the cancel button only closes the dialog.
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(QWUtil.service_downloadurl);
							intent.setData(content_url);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialage, int whichButton) {
						}
						
					}).show();
		} else {
			// With no update, the flag and badge are cleared so init does not show the badge next
			// time. The info dialog can only be closed with its button.
			QWUtil.mIsUpdate = false;
			mVersionImageView.setVisibility(View.GONE);
			new AlertDialog.Builder(this).setCancelable(false).setTitle("温馨提示").setMessage(
					R.string.noupdata).setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
						}
					}).show();
		}
	}
	
	/**
	 * Opens any URL in whatever app handles ACTION_VIEW for it.
	 */
	public void gotoWeb(String url){
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly. Every key returns false, and the superclass key
		// handling is never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
