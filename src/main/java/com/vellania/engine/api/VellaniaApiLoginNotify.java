/*
 * Host callback for the full login view, registered through FD_ShowLoginView.
 */
package com.vellania.engine.api;

public interface VellaniaApiLoginNotify {

	/**
	 * 渠道登录回调方法
	 */
	public abstract void FD_DidFinishLogin(String userInfo);

	/** 登录取消 */
	public abstract void FD_DidCancelLogin();

}
