/*
 * Runs the start menu: it plays background music when sound is on, animates the menu buttons in,
 * and starts the engine while a loading dialog is shown. Engine, network and login results come
 * back as messages to mHandler, which is handed to QWUtil in onCreate and to EngineConfig in
 * initValue. The handler chains these steps in order: engine login, QW server login, config fetch,
 * then polling. The start button either opens the home page or sends a login request whose reply
 * message opens it. If a forced update is pending, it offers the download link instead. Back and
 * exit go through build-specific exit paths.
 */
package com.vellania.questionwar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.cmgame.ol.billing.api.GameInterface;

import com.vellania.engine.api.VellaniaApi;
import com.vellania.jdsdk.VellaniaJDApi;
import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.JsonUtil;
import com.vellania.questionwar.util.NetThread;
import com.vellania.questionwar.util.QWUtil;
import com.vellania.questionwar.util.Util;
import com.vellania.questionwar.widget.DialogLoading;
import com.vellania.questionwar.widget.DialogLoadingFirst;

/**
 * 开始界面
 */
public class MenuActivity extends QWBaseActivity {
	
	/**
	 * Background music player; it stays null when sound is off and is set back to null in
	 * onDestroy.
	 */
	MediaPlayer mPlayers = null; 
		
	private ImageView mStartGame;
	private ImageView mSetting;
	private ImageView mHelp;
	private ImageView mOptionBack;
	private ImageView mExit;
	
	/**
	 * Message code handled by stopping the music when Util.isBackground reports that the app is in
	 * the background.
	 */
	private final int HANDLER_ISBACK = 100;
	
	/**
	 * Receives every async result for this screen, with codes from EngineConfig and QWUtil; most
	 * cases hand off to the next step of the start-up chain.
	 */
	private BaseHandler mHandler = new BaseHandler(this){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case HANDLER_ISBACK:
				boolean isBack = Util.isBackground(MenuActivity.this);
				if(isBack){
					// Wrapped because isPlaying and stop throw IllegalStateException on a released
					// player, and any exception is dropped.
					try {
						if (mPlayers!=null && mPlayers.isPlaying()) {
							mPlayers.stop();
						}
					} catch (Exception e) {
					}
				}
				break;
			case EngineConfig.HANDLER_ENGINEINITFINISH:
				// The engine has started: decide between a fresh server login and the cached path.
				handlerManagerVellaniaInitFinish(msg);
				break;
			case EngineConfig.HANDLE_DIALOG_LOADINGFIRST:
				// Shows the first-run dialog while initialisation is incomplete.
				handlerManagerLoginFirst();
				break;
			case QWUtil.HANDLER_NETTHREAD_ERROR:
				// A network failure only closes the loading dialog, and no retry is made here.
				dissLoadingDialog();
				break;
			case QWUtil.HANDLER_LOGIN_FOR_TIZHAN:
				if ("normal".equals("MM")) {
					// MM build: the numeric user id is zero-padded to 16 digits, so "123" becomes
					// "0000000000000123"; a non-numeric id makes parseInt throw
					// NumberFormatException.
					String cpString = String.format("%016d",
							Integer.parseInt(QWUtil.mUserID));
					GameInterface.initializeApp(MenuActivity.this, cpString);
				}
				dissLoadingDialog();
				// The loading dialog closes before the login result is checked, so a 404 result
				// still clears it.
				handlerManagerLogin(msg);
				break;
			case QWUtil.HANDLER_TOCONFIG:// 获取顶级轮询ip
				// The config request is keyed by the user key, and its reply returns as
				// HANDLER_CONFIG.
				String url = QWUtil.getURL("config",QWUtil.mUserKey).toString();
				if("socket".equals("socket")){
					// Sent over the shared NewHttp instance; the http branch sends the same code
					// and URL through a NetThread instead.
					NewHttp.getInstance(MenuActivity.this).SendMessage(MenuActivity.this, QWUtil.HANDLER_CONFIG, url, mHandler);
				}else if("socket".equals("http")){
					new NetThread(MenuActivity.this, QWUtil.HANDLER_CONFIG, url,
							mHandler).start();
				}
				break;
			case QWUtil.HANDLER_CONFIG:// 顶级轮询ip返回
				// The config reply and a refresh both start polling the same way.
				QWUtil.toPoll();
				break;
			case QWUtil.HANDLER_REFRESH:// 轮询ip
				QWUtil.toPoll();
				break;
			case QWUtil.HANDLER_LOGIN_FOR_TIZHAN_START:
				dissLoadingDialog();
				// Login reply: homePage() picks the guide or the home page, and may clear the
				// guide flag.
				Intent intent = new Intent(MenuActivity.this,homePage());
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Preferences file "isfirst", read for the stored user name and written with the sound setting
	 * and the home-page guide flag.
	 */
	private SharedPreferences mSharedPreferences = null;
	
	private SharedPreferences.Editor mEditor = null;

	private DialogLoadingFirst mDialogLoadingFirst = null;
	
	/**
	 * Shared by both dialogs: showLoadingDialog and handlerManagerLoginFirst set it,
	 * handlerManagerLoginFirst shows nothing while it is true, and dissLoadingDialog clears it.
	 */
	private boolean mIsLoadingDialogShow = false;
	
	private DialogLoading mDialogLoading = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Opened before the layout choice, so onClick can read the stored user name in every
		// build.
		mSharedPreferences = getSharedPreferences("isfirst", 0);
		
		// Registered before initValue starts any request, so QWUtil already holds this screen's
		// handler.
		QWUtil.setHandler(mHandler);
		if ("normal".equals("MM")) {
			setContentView(R.layout.menu_mm_layout);
			// MM build: the sound flag comes from GameInterface and is saved as isSound.
			QWUtil.mIsSound = GameInterface.isMusicEnabled();
			if (mSharedPreferences==null) {
				mSharedPreferences = getSharedPreferences("isfirst", 0);
				mEditor = mSharedPreferences.edit();
			}
			if (mEditor==null) {
				mEditor = mSharedPreferences.edit();
			}
			mEditor.putBoolean("isSound", QWUtil.mIsSound);
			mEditor.commit();
		} else {
			setContentView(R.layout.menu_layout);
		}
		// init binds the buttons to this activity's click and touch listeners; initValue shows the
		// loading dialog and launches the engine.
		init();
		initValue();
		playComingSound();
		welcomeAnim();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Two-stage intro: the title drops in, then the other buttons, the title tag and the side
	 * lights animate in; when the first left-light animation ends, the start button and the second
	 * light pair follow.
	 */
	private void welcomeAnim(){
		Animation bottomin = AnimationUtils.loadAnimation(this, R.anim.welcome_bottom_in);
		Animation topin = AnimationUtils.loadAnimation(this, R.anim.welcome_top_in);
		// A separate instance of the same animation, so the tag does not share topin's listener.
		Animation toptagin = AnimationUtils.loadAnimation(this, R.anim.welcome_top_in);
		Animation startin = AnimationUtils.loadAnimation(this, R.anim.welcome_start_in);
		
		Animation left1 = AnimationUtils.loadAnimation(this, R.anim.welcome_left_light);
		Animation right1 = AnimationUtils.loadAnimation(this, R.anim.welcome_right_light);
		
		Animation left2 = AnimationUtils.loadAnimation(this, R.anim.welcome_left_light2);
		Animation right2 = AnimationUtils.loadAnimation(this, R.anim.welcome_right_light2);
		
		// Every animated part is hidden first and made visible only when its own animation starts.
		findViewById(R.id.menu_title_img_tag).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_start).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_setting).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_help).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_optionback).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_left_light).setVisibility(View.INVISIBLE);
		findViewById(R.id.menu_right_light).setVisibility(View.INVISIBLE);
		if ("normal".equals("MM")) {
			findViewById(R.id.menu_exit).setVisibility(View.INVISIBLE);
		}
		topin.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.menu_setting).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_help).setVisibility(View.VISIBLE);
				if ("normal".equals("MM")) {
					findViewById(R.id.menu_exit).setVisibility(View.VISIBLE);
				}
				findViewById(R.id.menu_optionback).setVisibility(View.VISIBLE);
				
				findViewById(R.id.menu_title_img_tag).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_left_light).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_right_light).setVisibility(View.VISIBLE);
				// One bottomin instance drives all the lower buttons, so they move together.
				findViewById(R.id.menu_setting).startAnimation(bottomin);
				findViewById(R.id.menu_help).startAnimation(bottomin);
				if ("normal".equals("MM")) {
					findViewById(R.id.menu_exit).startAnimation(bottomin);
				}
				findViewById(R.id.menu_optionback).startAnimation(bottomin);
				
				findViewById(R.id.menu_title_img_tag).startAnimation(toptagin);
				findViewById(R.id.menu_left_light).startAnimation(left1);
				findViewById(R.id.menu_right_light).startAnimation(right1);
			}
		});
		findViewById(R.id.menu_title_img).startAnimation(topin);
		// The listener sits on left1 only, so the end of right1 triggers nothing.
		left1.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.menu_start).setVisibility(View.VISIBLE);
				findViewById(R.id.menu_left_light).startAnimation(left2);
				findViewById(R.id.menu_right_light).startAnimation(right2);
				findViewById(R.id.menu_start).startAnimation(startin);			
				
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the screen is paused; the wrapper absorbs errors from an already
		// released player.
		try {
			if (mPlayers != null && mPlayers.isPlaying()) {
				mPlayers.stop();
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mPlayers != null) {
				if (mPlayers.isPlaying()) {
					mPlayers.stop();
					mPlayers.release();
				}
				// The reference is dropped so later checks see null.
				mPlayers = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放背景音乐
	 */
	public void playComingSound() {
		// Runs only when sound is enabled.
		if (QWUtil.mIsSound) {
			mPlayers = MediaPlayer.create(this, R.raw.bubblebg);
			try {
				mPlayers.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (mPlayers.isPlaying()) {
					mPlayers.stop();
					mPlayers.release();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// On completion the player is released, after which isPlaying throws; the try blocks
			// in onPause and the handler absorb that.
			mPlayers
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
						}
					});

			mPlayers.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Returning false after the reset means the completion listener also runs for
					// the error.
					mp.reset();
					return false;
				}
			});
			mPlayers.start();
		}
	}
	
	private void init() {
		mStartGame = (ImageView) findViewById(R.id.menu_start);
		mStartGame.setOnClickListener(this);
		mStartGame.setOnTouchListener(this);
		mSetting = (ImageView) findViewById(R.id.menu_setting);
		mSetting.setOnClickListener(this);
		mSetting.setOnTouchListener(this);
		mHelp = (ImageView) findViewById(R.id.menu_help);
		mHelp.setOnClickListener(this);
		mHelp.setOnTouchListener(this);
		mOptionBack = (ImageView) findViewById(R.id.menu_optionback);
		mOptionBack.setOnClickListener(this);
		mOptionBack.setOnTouchListener(this);
		// The exit button exists and is bound only in the MM build.
		if ("normal".equals("MM")) {
			mExit = (ImageView) findViewById(R.id.menu_exit);
			mExit.setOnClickListener(this);
			mExit.setOnTouchListener(this);
		}
	}

	private void initValue() {

		// Loads shared values, then starts the engine behind the loading dialog, which stays up
		// until a handler case dismisses it.
		QWUtil.initValue(this);
		showLoadingDialog();
		EngineConfig.setMenuPageCallBack(mHandler);
		EngineConfig.launchVellaniaEngine(this);
		// Asks the engine to use portrait orientation for this screen.
		VellaniaApi.setEngineScreenOrientation(MenuActivity.this, VellaniaApi.SCREEN_ORIENTATION_PORTRAIT);
	}

	/** The home page, through the guide while QWUtil.mIsShowHomePageGuider is set: once. */
	private Class<?> homePage() {
		if (!QWUtil.mIsShowHomePageGuider) {
			return HomePageActivity.class;
		}
		QWUtil.mIsShowHomePageGuider = false;
		// Persisted, so the guide also stays off on later launches.
		getSharedPreferences("isfirst", 0).edit().putBoolean("isshowhomepageguider", false).commit();
		return GuiderActivity.class;
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.menu_start:
			// A pending forced update replaces the start action with the update dialog.
			if (!QWUtil.mIsForceUpdate) {
				Intent aIntent = null;
				// mIsLoginTiZhan is set in handlerManagerVellaniaInitFinish when the last poll is
				// under a week old.
				if (QWUtil.mIsLoginTiZhan) {
					// An empty stored name sends a login request, and the home page is started
					// when the reply (1008) arrives.
					String name = mSharedPreferences.getString("user_name", "");
					if(name.equals("")){
						// Spaces are stripped from the user name before it goes into the URL
						// query; no other escaping is applied here.
						String urlname = QWUtil.mUserName.replace(" ", "");
						
						String urllogin = QWUtil.getURL("login",QWUtil.mUserKey).append("&name=")
								.append(urlname).append("&guestkey=")
								.append(QWUtil.mVisitorUserKey).toString();
						
						if("socket".equals("http")){
							new NetThread(this, QWUtil.HANDLER_LOGIN_FOR_TIZHAN_START, urllogin, mHandler).start();
						}else if("socket".equals("socket")){
							NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_LOGIN_FOR_TIZHAN_START, urllogin, mHandler);
						}
						showLoadingDialog();
						// break leaves the switch, so no activity starts until the login reply
						// arrives.
						break;
					}
					aIntent = new Intent(this,homePage());
					startActivity(aIntent);
				} else {
					// Without the cached login, a login request is always sent first.
					String urlname = QWUtil.mUserName.replace(" ", "");
					
					String urllogin = QWUtil.getURL("login",QWUtil.mUserKey).append("&name=")
							.append(urlname).append("&guestkey=")
							.append(QWUtil.mVisitorUserKey).toString();
					
					if("socket".equals("http")){
						new NetThread(this, QWUtil.HANDLER_LOGIN_FOR_TIZHAN_START, urllogin, mHandler).start();
					}else if("socket".equals("socket")){
						NewHttp.getInstance(this).SendMessage(this, QWUtil.HANDLER_LOGIN_FOR_TIZHAN_START, urllogin, mHandler);
					}
					showLoadingDialog();
				}
			} else {
				String content;
				// Uses the server-provided update text, or the bundled default string when there
				// is none.
				if (QWUtil.update_intro != null) {
					content = QWUtil.update_intro;
				} else {
					content = this.getString(R.string.update);
				}
				new AlertDialog.Builder(this)
						.setCancelable(true)
						.setTitle(R.string.findnewversion)
						.setMessage(content)
						.setPositiveButton("立即更新",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										Intent intent = new Intent();
										// Opens the download URL in the system viewer; the dialog
										// is cancelable and has only the update button.
										intent.setAction("android.intent.action.VIEW");
										Uri content_url = Uri
												.parse(QWUtil.service_downloadurl);
										intent.setData(content_url);
										startActivity(intent);
									}
								}).show();
			}
			break;
		case R.id.menu_help:
			Intent aIntent1 = new Intent(this, WebViewActivity.class);
			aIntent1.putExtra("url",QWUtil.getBackInformationUrl("help"));
			aIntent1.putExtra("title", "help");
			startActivity(aIntent1);
			
			break;
		case R.id.menu_setting:
			// Opened through QWUtil with no extras.
			QWUtil.goToIntentForResult(this, SettingActivity.class, null);
			break;
		case R.id.menu_optionback:
			Intent aIntent = new Intent(this, WebViewActivity.class);
			// Help and feedback both open WebViewActivity with a url extra and a title key.
			aIntent.putExtra("url", QWUtil.getBackInformationUrl("feedback"));
			aIntent.putExtra("title", "opinion");
			startActivity(aIntent);
			break;
		case R.id.menu_exit:
			// MM exit: on confirm, the engine and the socket connection close before the activity
			// finishes; a cancel does nothing.
			GameInterface.exit(MenuActivity.this, new GameInterface.GameExitCallback() {
                @Override
                public void onConfirmExit() {
                	VellaniaApi.FD_CloseEngine(MenuActivity.this);
               	 	if("socket".equals("socket")){
    					NewHttp.getInstance(MenuActivity.this).Close();
    				}
					MenuActivity.this.finish();
                }

                @Override
                public void onCancelExit() {
                }
            });
			
			break;
		}
	}
	
	/**
	 * 引擎初始化完成
	 */
	public void handlerManagerVellaniaInitFinish(Message msg) {
		// When EngineLoginBack returns true, a full QW server login follows; otherwise the last
		// poll time decides.
		boolean flag=JsonUtil.getInstance().EngineLoginBack(MenuActivity.this, msg, mHandler);
		if(flag){
			JsonUtil.getInstance().LoginQWServer(this, mHandler);
		}else{
			// 上次轮询在一周之内
			if(QWUtil.mPollTime/1000+604800L > Util.getCurrentTime()/1000){
				QWUtil.mIsLoginTiZhan = true;
				mHandler.sendEmptyMessage(QWUtil.HANDLER_LOGIN_FOR_TIZHAN);
			}else{
				JsonUtil.getInstance().LoginQWServer(this, mHandler);
			}
		}
	}
	

	/**
	 * 登陆成功
	 */
	public void handlerManagerLogin(Message msg) {
		// 404 in arg1 shows an account warning, calls the empty logout hook, then asks for a new
		// login.
		if (msg.arg1 == 404) {
			Toast.makeText(getApplicationContext(),
							"您的账号存在异常，请重新登录",
							Toast.LENGTH_SHORT).show();
			handlerManagerLogout();
			mHandler.sendEmptyMessage(EngineConfig.HANDLER_NEEDLOGIN);
		} else {
			
			// Polling starts directly once config is known and a poll time exists; otherwise
			// config is fetched first, and its reply also starts polling.
			if (QWUtil.mIsConfig && QWUtil.mPollTime!=0) {
				mHandler.sendEmptyMessage(QWUtil.HANDLER_REFRESH);//轮询
			} else {
				mHandler.sendEmptyMessage(QWUtil.HANDLER_TOCONFIG);//轮询配置
			}
			// The first-run dialog is closed after login while initialisation is still incomplete.
			if (!QWUtil.mIsInit) {
				if (mDialogLoadingFirst!=null) {
					mDialogLoadingFirst.dismiss();
				}
			}
			
		}
	}
	
	/**
	 * 登出
	 */
	public void handlerManagerLogout() {
		
	}
	
	/**
	 * 初始化
	 */
	public void handlerManagerLoginFirst() {
		if (!QWUtil.mIsInit) {
			if (mDialogLoadingFirst==null) {
				mDialogLoadingFirst = new DialogLoadingFirst(this);
			}
			// Not shown while the finishing check fails or while the shared flag is already set by
			// the loading dialog.
			if (!isFinishing() && !mIsLoadingDialogShow) {
				mDialogLoadingFirst.show();
				mIsLoadingDialogShow = true;
			}
		}
	}
	
	/** 
	 * 显示是否加载框
	 */
	public void showLoadingDialog(){	
		if (mDialogLoading==null) {
			mDialogLoading = new DialogLoading(this);
			// Built once, with setCanPress(false) applied at creation.
			mDialogLoading.setCanPress(false);
		}
		if (!isFinishing()) {
			mDialogLoading.show();
			mIsLoadingDialogShow = true;
		}
	}
			
	/** 
	 * 隐藏是否加载框
	 */
	public void dissLoadingDialog(){
		// Dismisses mDialogLoading and clears the shared flag, whichever dialog set it.
		if (mIsLoadingDialogShow && !isFinishing()) {
			mDialogLoading.dismiss();
			mIsLoadingDialogShow = false;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode ==KeyEvent.KEYCODE_BACK){
			if ("normal".equals("normal")) {
				// Normal build: Util.exitBy2Click handles the back press, while the JD and MM
				// branches close the engine themselves.
				Util.exitBy2Click(this);
			} else if ("normal".equals("JD")) {
				VellaniaJDApi.getInstance().exitGame();
				VellaniaApi.FD_CloseEngine(this);
				finish();
			} else if ("normal".equals("MM")) {
				GameInterface.exit(MenuActivity.this, new GameInterface.GameExitCallback() {
	                @Override
	                public void onConfirmExit() {
	                	VellaniaApi.FD_CloseEngine(MenuActivity.this);
	               	 	if("socket".equals("socket")){
	    					NewHttp.getInstance(MenuActivity.this).Close();
	    				}
						MenuActivity.this.finish();
	                }

	                @Override
	                public void onCancelExit() {
	                }
	            });				
			}
		}
        // Only back is consumed here; other keys reach the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
