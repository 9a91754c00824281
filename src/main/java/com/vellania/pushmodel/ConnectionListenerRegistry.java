/*
 * Holds one process-wide list of PushConnectionListener objects, created on first getInstance.
 * Each notify method calls the same callback on every non-null listener in the order they were
 * added.
 */
package com.vellania.pushmodel;

import java.util.ArrayList;

public class ConnectionListenerRegistry {
	static ConnectionListenerRegistry instance = null;
	/**
	 * Duplicates are allowed, so a listener added twice is notified twice, and removeListener
	 * removes only its first occurrence.
	 */
	ArrayList listeners = new ArrayList();
	
	public static ConnectionListenerRegistry getInstance(){
		if(instance == null){
			instance = new ConnectionListenerRegistry();
		}
		return instance;
	}
	
	public void addListener(PushConnectionListener listener){
		listeners.add(listener);
	}

	
	public void notifyConnected(){
		for(int i=0;i<listeners.size();i++){
			PushConnectionListener cl = (PushConnectionListener)listeners.get(i);
			if(cl!=null){
				cl.onConnected();
			}
		}
	}
	
	public void removeListener(PushConnectionListener listener){
		int i = listeners.indexOf(listener);
		
		if(i>=0){
			listeners.remove(i);
		}
	}
	
	public void notifyDisconnected(){
		for(int i=0;i<listeners.size();i++){
			PushConnectionListener cl = (PushConnectionListener)listeners.get(i);
			if(cl!=null){
				cl.onDisconnected();
			}
		}
	}
	
	public void notifyPaused(){
		for(int i=0;i<listeners.size();i++){
			PushConnectionListener cl = (PushConnectionListener)listeners.get(i);
			if(cl!=null){
				cl.onPaused();
			}
		}
	}
	
	public void notifyStopped(){
		for(int i=0;i<listeners.size();i++){
			PushConnectionListener cl = (PushConnectionListener)listeners.get(i);
			if(cl!=null){
				cl.onStopped();
			}
		}
	}
}
