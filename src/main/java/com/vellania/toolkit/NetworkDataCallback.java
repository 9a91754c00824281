/*
 * Receives the outcome of an async request: response bytes or a ToolsKit error code.
 */
package com.vellania.toolkit;

public interface NetworkDataCallback {

	//数据取得回调
	public void OnData(byte[] jsonData);
	
	//错误状态
	public void OnError(int errorType);
}
