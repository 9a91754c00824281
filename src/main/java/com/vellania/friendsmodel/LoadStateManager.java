/*
 * Shared load-state tracker that records the current phase and forwards each start, progress,
 * error and finish event to its registered listeners in registration order.
 */
package com.vellania.friendsmodel;

import com.vellania.core.CommonClass;

import java.util.ArrayList;

/*
 * 加载等待状态管理器
 * 以单例模式提供
 * 用于分发加载状态的监听事件
 */
public class LoadStateManager {
	
	static LoadStateManager instance = null;
	private int state = 0;// 0:ready,1:loading,2:error,3:finish
	private ArrayList listeners = new ArrayList();
	/**
	 * Set when a load starts and reset to 0 on error; finish leaves it unchanged.
	 */
	long startTime = 0;
	
	public static LoadStateManager getInstance(){
		if(instance==null){
			instance = new LoadStateManager();
		}
		return instance;
	}
	
	/**
	 * Progress also sets the loading state, even without a prior notifyStart.
	 */
	public void notifyProgress(int percent){
		state = 1;
		for(int i=0;i<listeners.size();i++){
			((LoadStateListener)listeners.get(i)).onProgress(percent);
		}
	}
	
	public void addListener(LoadStateListener listener){
		// Duplicates are ignored, so a listener gets each event once.
		if(!listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	
	public void notifyError(String error){
		startTime = 0;
		state = 2;
		for(int i=0;i<listeners.size();i++){
			((LoadStateListener)listeners.get(i)).onError(error);
		}
	}
	
	public void notifyStart(){
		startTime = CommonClass.getCurrentTime();
		state = 1;
		for(int i=0;i<listeners.size();i++){
			((LoadStateListener)listeners.get(i)).onStart();
		}
	}
	
	public void removeListener(LoadStateListener listener){
		if(listeners.contains(listener)){
			listeners.remove(listener);
		}
	}
	
	public void notifyFinish(){
		state = 3;
		for(int i=0;i<listeners.size();i++){
			((LoadStateListener)listeners.get(i)).onFinish();
		}
	}
	
	public int getState(){
		return  state;
	}
	
}
