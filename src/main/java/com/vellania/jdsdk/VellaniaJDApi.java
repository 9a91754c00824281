/*
 * Static entry point that forwards user-id, order-list, payment and exit requests to the live
 * JDEntranceActivity and holds the payment callback that activity reports to. Each forwarding
 * method does nothing, or returns null, when no such activity exists.
 */
package com.vellania.jdsdk;

public class VellaniaJDApi {
	/**
	 * 京东支付回调接口
	 */
	
	public static interface OnJDPayCallback
	{
		public void OnPaySuccess();
		public void OnPayFail();
		public void OnPayCancel();
	}
	static VellaniaJDApi mInstance = null;
	/**
	 * Static, so register replaces one callback shared by every instance, including instances
	 * created after exitGame drops mInstance.
	 */
	public static OnJDPayCallback mOnJDPayCallback = null;
	public static VellaniaJDApi getInstance() {
		if(mInstance==null)
		mInstance=new VellaniaJDApi();
		return mInstance;
	}
	public String getJDUserId(){
		JDEntranceActivity mJDEntranceActivity=JDEntranceActivity.getJDEntranceActivity();
		return mJDEntranceActivity!=null?mJDEntranceActivity.getJDUserId():null;
	}
	public void register(OnJDPayCallback aOnJDPayCallback) {
		mOnJDPayCallback=aOnJDPayCallback;
	}
	public OnJDPayCallback getPayCallback(){
		return mOnJDPayCallback;
	}
	public void showorderList()
	{
		JDEntranceActivity mJDEntranceActivity=JDEntranceActivity.getJDEntranceActivity();
		if(mJDEntranceActivity!=null)
		mJDEntranceActivity.showorderList();   // 显示订单列表
	} 
	 
	public void exitGame(){
		JDEntranceActivity mJDEntranceActivity=JDEntranceActivity.getJDEntranceActivity();
		if(mJDEntranceActivity!=null)
		mJDEntranceActivity.exitGame();
		// Clearing mInstance makes the next getInstance call create a new object, while the static
		// callback stays registered.
		mInstance=null;
	}
	public void showJDPay(   int aBuyAmount,  String aGameServerNum,
			 String aPlayerAccount,  String aVellaniaOrderId, String aOrderkey
			) {
		JDEntranceActivity mJDEntranceActivity=JDEntranceActivity.getJDEntranceActivity();
		if(mJDEntranceActivity!=null)
			mJDEntranceActivity.ShowJDPay(aBuyAmount,aGameServerNum,aPlayerAccount,aVellaniaOrderId,aOrderkey);

	}
}
