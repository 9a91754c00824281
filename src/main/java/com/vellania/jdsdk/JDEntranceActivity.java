/*
 * Acts as a translucent entry activity that reads the game info passed in its launch intent,
 * listens for payment-result broadcasts, and immediately starts the activity class named in its
 * "launcher" meta-data. While alive it stores itself in a static field, which VellaniaJDApi reads
 * to route order-list, payment, user-id and exit requests here; onDestroy clears that field and
 * unregisters the receiver. Each request method fetches the game info from JdGameSdkApi if it is
 * still null, and shows a toast when none is available.
 */
package com.vellania.jdsdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.weltetia.jgame.opensdk.JdBuyInfo;
import com.weltetia.jgame.opensdk.JdGameInfo;
import com.weltetia.jgame.opensdk.JdGameSdkApi;

import java.util.ArrayList;
import java.util.List;

public class JDEntranceActivity extends Activity {
	
	static JDEntranceActivity mJDEntranceActivity=null;

	private JdGameInfo gameInfo; // 京东游戏信息内置类;
	private PayResultReceiver payReceiver = new PayResultReceiver(); // 京东支付完成后返回的结果消息监听;
	String jdgamecenterpkgname="com.weltetia.jgame";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// 京东Sdk传递给游戏的内置类信息
		gameInfo = (JdGameInfo) this.getIntent().getSerializableExtra(
				"_jdgame_information");

		// Registered here and unregistered in onDestroy; PayResultReceiver maps the three actions
		// to OnPaySuccess, OnPayFail and OnPayCancel.
		IntentFilter filter = new IntentFilter();
		filter.addAction("_jdgame_pay_success"); // 支付成功广播
		filter.addAction("_jdgame_pay_failed"); // 支付失败广播
		filter.addAction("_jdgame_pay_canceled"); // 支付取消广播
		registerReceiver(payReceiver, filter);
		// Set before the launcher is started, so that VellaniaJDApi lookups made after this point
		// find this instance; onDestroy resets it to null.
		mJDEntranceActivity=this;
		try {
			
			String launcherstr=null;
			// The target class name comes from this activity's "launcher" meta-data entry; if the
			// entry is absent, the game is exited straight away.
			ActivityInfo info = this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA); 
			if(info.metaData!=null)
			{
				launcherstr=info.metaData.getString("launcher");
			}
			if(launcherstr!=null)
			{
				// An unknown class name makes Class.forName throw, which lands in the catch below:
				// a toast reports the game as not installed and the game exits.
				Class launcher=Class.forName(launcherstr);
				Intent intent=new Intent(this,launcher);
				this.startActivity(intent);
			} else
			{

				exitGame();
			}

		} catch (Exception e) {   
			if(gameInfo==null) 
				gameInfo=JdGameSdkApi.getInstance().getJdGameInfo(this);
			
			if(gameInfo!=null) Toast.makeText(this, "未安装："+gameInfo.getGameName(), Toast.LENGTH_SHORT).show();
			else Toast.makeText(this, "无法获取游戏信息", Toast.LENGTH_SHORT).show();
			exitGame();
		}

	
	}
	public static JDEntranceActivity getJDEntranceActivity()
	{
		return mJDEntranceActivity;
	}
	public void showorderList()
	{
		// The order list needs the package com.weltetia.jgame to be installed; isAppExist checks
		// for it in the installed package list.
		if(isAppExist(mJDEntranceActivity,jdgamecenterpkgname))
		{
			 
			if(gameInfo==null)
			gameInfo=JdGameSdkApi.getInstance().getJdGameInfo(this);
			if(gameInfo!=null)
			JdGameSdkApi.getInstance().getOrderRecords(this,
					gameInfo.getUserId());
			else 
			Toast.makeText(this, "无法获取游戏信息", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, "无法查看订单列表，请安装京东手游客户端", Toast.LENGTH_SHORT).show();
		
	}
	/**
	 * Called from onCreate's fallback paths and from VellaniaJDApi.exitGame. It always finishes
	 * the activity, and first notifies the SDK only when game info is available.
	 */
	public void exitGame()
	{
		if(gameInfo==null)
		gameInfo=JdGameSdkApi.getInstance().getJdGameInfo(this);  
		if(gameInfo==null)
			Toast.makeText(this, "无法获取游戏信息", Toast.LENGTH_SHORT).show();
		else JdGameSdkApi.getInstance().doExitGame(this,gameInfo.getGameId());    
		finish(); 
	}
	//获取京东游戏userid
	public String getJDUserId()
	{
		String gameusid=null;
		if(gameInfo==null)
		gameInfo=JdGameSdkApi.getInstance().getJdGameInfo(this);
		if(gameInfo!=null)
		gameusid=gameInfo.getUserId();
		else  Toast.makeText(this, "无法获取游戏信息", Toast.LENGTH_SHORT).show();
		return gameusid;
	}
	/**
	 * Scans getInstalledApps(aContext, false) in order, so a package whose versionName is null is
	 * never reported as present.
	 */
	public boolean isAppExist(Context aContext,String aPackName)
	{
		boolean ret=false;
		ArrayList<String> packagenamelist=getInstalledApps(aContext,false);
		for(int i=0;packagenamelist!=null&&i<packagenamelist.size();i++){
		String packagename=packagenamelist.get(i);
		if(packagename.equals(aPackName)){
			ret=true;
		break;
		}
		}
		return ret;
	}
	private ArrayList<String> getInstalledApps(Context aContext,boolean getSysPackages) {
		ArrayList<String> res = new ArrayList<String>();
		List<PackageInfo> packs = aContext.getPackageManager().getInstalledPackages(0);
		for(int i=0;i<packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if ((!getSysPackages) && (p.versionName == null)) {
				continue ;
			}
			res.add(p.packageName);
		}
		return res;
	}
	
	/**
	 * Starts an SDK purchase. The amount, server, account and order key pass through unchanged,
	 * and aVellaniaOrderId travels in the extend field. The amount is marked as not changeable by
	 * the user.
	 */
	public void ShowJDPay(   int aBuyAmount,  String aGameServerNum,
			 String aPlayerAccount,  String aVellaniaOrderId, String aOrderkey
			) {
		
		if(isAppExist(mJDEntranceActivity,jdgamecenterpkgname))
		{
		if(gameInfo==null) 
		gameInfo=JdGameSdkApi.getInstance().getJdGameInfo(this);
		
		if(gameInfo!=null)
		{
			JdBuyInfo jdBuyInfo=new JdBuyInfo();
			jdBuyInfo.setGameId(gameInfo.getGameId());
			jdBuyInfo.setGameName(gameInfo.getGameName());
			jdBuyInfo.setBuyAmount(aBuyAmount);
			jdBuyInfo.setGameServerNum(aGameServerNum);
			jdBuyInfo.setPlayerAccount(aPlayerAccount);
			jdBuyInfo.setOrderKey(aOrderkey);
			jdBuyInfo.setExtend(aVellaniaOrderId);
			jdBuyInfo.setNeedCheckChange(true);
			jdBuyInfo.setCanChangeAmount(false);
			JdGameSdkApi.getInstance().buyGameCoin(this, jdBuyInfo);
		}
		else	Toast.makeText(this, "无法获取游戏信息", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(this, "无法进行支付，请安装京东手游客户端", Toast.LENGTH_SHORT).show();
	}

	 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payReceiver);
		gameInfo = null;
		mJDEntranceActivity=null;
	}

	/**
	 * Forwards each pay broadcast to the callback registered in VellaniaJDApi, doing nothing when
	 * none is registered; other actions are ignored.
	 */
	class PayResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("_jdgame_pay_success".equals(action)) {
				 
				if(VellaniaJDApi.getInstance().getPayCallback()!=null)
				VellaniaJDApi.getInstance().getPayCallback().OnPaySuccess();
			} else if ("_jdgame_pay_failed".equals(action)) {
				if(VellaniaJDApi.getInstance().getPayCallback()!=null)
					VellaniaJDApi.getInstance().getPayCallback().OnPayFail();
			} else if ("_jdgame_pay_canceled".equals(action)) {
				if(VellaniaJDApi.getInstance().getPayCallback()!=null)
					VellaniaJDApi.getInstance().getPayCallback().OnPayCancel();
			}
		}
	}
}
