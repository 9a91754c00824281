/*
 * Host callback for quick account selection, registered by FD_showQuickLoginView; a finished
 * selection passes the game user id and name.
 */
package com.vellania.engine.api;

public interface VellaniaApiQuickLoginNotify {

	/**
	 * 快速登录成功回调方法
	 */
	public abstract void FD_DidFinishQuickLogin(String fid, String fname);

	/** 快速登录取消 */
	public abstract void FD_DidCancelQuickLogin();

}
