/*
 * Shared fan-out point for search input and item events: components register a SearchListener, and
 * each dispatch method calls the matching callback on every registered listener in order.
 * getInstance creates the instance lazily, and it keeps listeners until they are removed.
 */
package com.vellania.friendsmodel;

import java.util.ArrayList;

/* *
 * 搜索项目监听事件分发器 
 * 
 * 用于接收并转发用户针对搜索的事件改动
 * 
 */
public class SearchEventDispatcher{
	
	static SearchEventDispatcher instance = null;
	ArrayList listeners = new ArrayList();
	
	public static SearchEventDispatcher getInstance(){
		if(instance==null){
			instance = new SearchEventDispatcher();
		}
		return instance;
	}
	
	public void addListener(SearchListener listener){
		// Null and already registered listeners are ignored, so each listener is called once per
		// event.
		if(listener==null || listeners.contains(listener)) return;
		listeners.add(listener);
	}
	
	public void dispatchSearchChanged(String text){
		// An exception from one listener is printed and ends the loop, so listeners after it miss
		// that event; the same holds for every dispatch method.
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onSearchChanged(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispatchSearchCleared(){
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onSearchCleared();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void removeListener(SearchListener listener){
		// Removing a null or unregistered listener does nothing.
		if(listener==null || !listeners.contains(listener)) return;
		listeners.remove(listener);
	}
	
	public void dispatchSearchSubmitted(String text){
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onSearchSubmitted(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispatchRefresh(){
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispatchItemSelected(String Ct_KEY){
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onItemSelected(Ct_KEY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void dispatchItemClicked(String Ct_KEY){
		try {
			for(int i=0;i<listeners.size();i++){
				((SearchListener)listeners.get(i)).onItemClicked(Ct_KEY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
