/*
 * Holds the error codes that the request threads pass to NetworkDataCallback.OnError.
 */
package com.vellania.toolkit;

public class ToolsKit {
	
	//无数据包
	public static int NETWORK_ERROR_NODATA = 1;
	
	//连接异常
	public static int NETWORK_ERROR_CONNECT = 2;
}
