package cn.cmgame.ol.billing.api;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.ol.billing.core.BillingSdk;

/**
 * 支付对外接口
 * 
 */
public class GameInterface{
	
	/**
	 * 初始化sdk
	 * @param context
	 * @param appId
	 */
	public static void initializeApp(Activity context,String appId){
		// The key and both channel arguments go in as null, and appId fills the channelId slot of
		// the full overload, not its appId slot.
		initializeApp(context, null, null, null, appId);
	}
	
	/**
	 * 初始化sdk
	 * @param context
	 * @param appId
	 * @param appKey
	 * @param channelPrivateId
	 * @param channelId
	 */
	public static void initializeApp(Activity context, String appId,
			String appKey, String channelPrivateId,
			String channelId) {
		BillingSdk.initializeApp(context, appId, appKey, channelPrivateId,
				channelId);
	}
	
	/**
	 * 
	 * @param context  Context of activity
	 * @param isOnline 是否是联网支付
	 * @param costCode 计费编码
	 * @param name   product name
	 * @param price 价格
	 * @param params 自定义参数
	 * @param callback 支付回调方法
	 */
	public static void doBilling(Context context,Boolean isOnline,String costCode,String name,String price,String params, IPayCallback callback) {
		// isOnline is a boxed Boolean, so a null can be passed straight through to showPayDialog.
		BillingSdk.showPayDialog(context,isOnline,costCode,name,price,params, callback);
	}
	
	/**
	 * 
	 * @param context  Context of activity
	 * @param isOnline 是否是联网支付
	 * @param costCode 计费编码 
	 * @param name  product name
	 * @param price 价格
	 * @param params 自定义参数
	 */
	public static void doBilling(Context context,Boolean isOnline,String costCode,String name,String price,String params) {
		// Passes null as the callback, so this overload gets no result notification.
		doBilling(context, isOnline, costCode, name, price, params, null);
	}
	
	/**
	 * 支付接口, 供Unity调用.
	 * @param context   Context of activity
	 * @param isOnline  是否是联网支付
	 * @param costCode  计费编码 
	 * @param name    product name
	 * @param price   价格
	 * @param params  自定义参数
	 * @param gameObj GameObject name in Unity 
	 * @param gameMth GameObject's method
	 */
	public static void doBillingForUnity(Context context,Boolean isOnline,String costCode,String name,String price,String params, String gameObj, String gameMth) {
		// The result target is named by gameObj and gameMth rather than given as an IPayCallback.
		BillingSdk.showPayDialogWithUnity(context,isOnline,costCode,name,price,params, gameObj, gameMth);
	}
	
	/**
	 * More games... entry
	 * @param context Context of activity
	 */
	public static void viewMoreGames(Context context){
		BillingSdk.viewMoreGames(context);
	}
	
	/**
	 * Is music enabled
	 * @return boolean 
	 */
	public static boolean isMusicEnabled(){
		return BillingSdk.isMusicEnabled();
	}
	
	/**
	 * Passed to exit(); its two methods answer the user's choice in the exit dialog.
	 */
	public static interface GameExitCallback{
		void onConfirmExit();
		
		void onCancelExit();
	}
	
	/**
	 * Exit dialog
	 * @param context Context of activity
	 * @param callback Callback for user's action in exit dialog
	 */
	public static void exit(Context context, GameExitCallback callback){
		BillingSdk.exit(context, callback);
	}
	
	/**
	 * Exit dialog for Unity3d
	 * @param context  Context of activity
	 */
	public static void exitForUnity(Context context){
		// Unlike exit(), no callback is taken here.
		BillingSdk.showExitDialog(context);
	}
	
	/**
	 * 退出应用操作
	 */
	public static void exitApp() {
		BillingSdk.exitApp();
	}
	
	/**
	 * 获取通行证id
	 * @return uid
	 */
	public static  String getCmgcUid(){
		// The uid returned here is the SDK instance's channel name.
		return BillingSdk.getInstance().getChannelName();
	}
	
	/**
	 * 游戏内查询点数
	 * @param context Activity
	 * @param sdkServicePackageName
	 * @param params
	 */
	public static void checkGamePoints(Context context, String sdkServicePackageName, String params){
		BillingSdk.showInfoDialog(context,sdkServicePackageName, params);
	}
	
	/**
	 * Receives the payment outcome from doBilling; obj is untyped and callers cast it themselves.
	 */
	public static interface IPayCallback{
		void onResult(int resultCode, String billingIndex, Object obj);
	}
	
}
