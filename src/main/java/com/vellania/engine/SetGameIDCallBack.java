/*
 * Callback pair that reports whether setting the game id succeeded or failed.
 */
package com.vellania.engine;

public interface SetGameIDCallBack {
	public void OnGameIdSetSuccess(); //设置成功

	public void OnGameIdSetFail(); //设置失败
}
