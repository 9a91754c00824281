package com.vellania.publicaccount;

/**
 * 公共账号接口的返回监听器
 */
public interface RequestCallback {
	/**
	 * 成功回调
	 */
	public void onSuccess();
	
	/**
	 * 失败回调
	 */
	public void onFailure();
}
