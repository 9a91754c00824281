/*
 * Callbacks LoadStateManager calls on each registered listener as a load starts, progresses, fails
 * or finishes.
 */
package com.vellania.friendsmodel;

/* *
 * 加载过程回调监听接口 
 * 
 * 返回加载进度与状态
 * 
 */
public interface LoadStateListener {
	
	public void onStart();
	public void onProgress(int percent);
	public void onError(String error);
	public void onFinish();
	
}
