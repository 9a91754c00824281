package com.vellania.dynamic;

import org.json.JSONArray;

/**
 * 动态列表加载结果回调
 */
public interface LoadCallback {
	/**
	 * 加载指定URL完毕
	 * @param addCount 加载数量
	 * @param refreshClear 是否需要清空列表
	 */
	public void onLoaded(int addCount, boolean refreshClear);
	/**
	 * 加载完毕
	 */
	public void onFinished();
	/**
	 * URL无效
	 */
	public void onNoUrl();
	/**
	 * 返回页面的onload列表
	 */
	public void onOnloadData(JSONArray onloadList);
	/**
	 * 设置动态的查看权限
	 */
	public void setStranger(boolean value);
}
