/*
 * General host callback, registered by FD_InitEngine and cleared by FD_CloseEngine.
 * VellaniaApiDoNotify calls each method, and it also routes finished logins here when no
 * login-specific listener is set.
 */
package com.vellania.engine.api;

public interface VellaniaApiNotify {

	/** 初始化方法通知回调 */
	public abstract void FD_DidFinishInitNotification(String appId);

	/** 用户登录通知回调 */
	public abstract void FD_DidLoginNotification(String userInfo);

	/** 用户信息变更通知回调 */
	public abstract void FD_AccountUserInfoDidChanged(String userInfo);

	/** 登出用户方法 */
	public abstract void FD_DidLogOutNotification(String userInfo);

	/**
	 * 友斗窗口出现
	 */
	public abstract void vellaNiaWindowDidAppearNotification();

	/**
	 * 友斗窗口消失
	 */
	public abstract void vellaNiaWindowDidDisappearNotification();

	/**
	 * 支付成功
	 */
	public abstract void OnPaySuccess(boolean isSuccess, String payType, String hmMoney);
}
