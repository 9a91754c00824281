/*
 * Shows a full-screen splash image, then after mDelayMillis (2000 ms) opens MenuActivity and
 * closes itself. onCreate sets the window flags and initialises QWUtil and EngineConfig. onResume
 * starts the NewHttp connection and the splash timer through mhandler.
 */
package com.vellania.questionwar.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.vellania.questionwar.R;
import com.vellania.questionwar.socket.NewHttp;
import com.vellania.questionwar.util.BaseHandler;
import com.vellania.questionwar.util.EngineConfig;
import com.vellania.questionwar.util.QWUtil;

/**
 * 首先执行
 */

public class LoadingActivity extends QWBaseActivity {
	/** 显示启动画面的时间 */
	private long mDelayMillis = 2000l;
	/**
	 * SHOWHOME is a message code for mhandler, where it calls init, while Socket starts NewHttp.
	 */
	private final int SHOWHOME = 1;
	private final int MM_LOGO = 2;
	
	private ImageView showlogo; 
	private final int Socket = 3;
	private BaseHandler mhandler = new BaseHandler(this) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int what=msg.what;
			if(what==SHOWHOME){
				init();
			}else if(what==Socket){
				// Sent from onResume, so NewHttp.start is called again on every resume.
				NewHttp.getInstance(LoadingActivity.this).start();
			}
			
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置无标题  全屏幕显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Drops the window background, since the splash image fills the screen with CENTER_CROP.
		this.getWindow().setBackgroundDrawable(null);
		// Called before any content view is set, which requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		QWUtil.initValue(this);
		EngineConfig.register(this);
	}

	public void init() {
		Intent intent=new Intent(this,MenuActivity.class);
		startActivity(intent);
		// finish removes the splash from the back stack, so Back from the menu does not return
		// here.
		finish();
	}

	/**
	 * 获取手机信息
	 */
	public void obtainPhoneImformation() {
		// 获取IMEI
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		QWUtil.mImei = tm.getDeviceId();

		// 获取手机版本号
		try {
			QWUtil.mVersionCode = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure, mVersionCode keeps its previous value and the user sees only a toast.
			Toast.makeText(this, "获取版本号出错", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//判断启动socket
		if("socket".equals("socket")){
			mhandler.sendEmptyMessage(Socket);
		}
		
		 showlogo=new ImageView(this);
		showlogo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		showlogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		showlogo.setImageResource(R.drawable.loading);
		
		// The splash view is built in onResume, and every resume replaces any pending SHOWHOME,
		// so only one is ever queued.
		setContentView(showlogo);
		mhandler.removeMessages(SHOWHOME);
		mhandler.sendEmptyMessageDelayed(SHOWHOME, mDelayMillis);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so Activity's default key handling
		// does not run here.
		return false;
	}
}
