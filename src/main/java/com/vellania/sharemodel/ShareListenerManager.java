/*
 * Lazily created shared registry of ShareChangeListener objects; notifyListeners calls onChanged
 * on each one in registration order.
 */
package com.vellania.sharemodel;

import java.util.ArrayList;

public class ShareListenerManager {
	
	static ShareListenerManager instance = null;
	
	ArrayList listeners = new ArrayList();
	
	public static ShareListenerManager getInstance(){
		if (instance == null){
			instance = new ShareListenerManager();
		}
		return instance;
	}
	
	public void addListener(ShareChangeListener listener){
		if (listener != null){
			// Null and duplicate registrations are ignored, so each listener is called at most
			// once per notify.
			if (!listeners.contains(listener)){
				listeners.add(listener);
			}
		}
	}
	
	public void notifyListeners(){
		for (int i = 0; i < listeners.size(); i++){
			ShareChangeListener listener = (ShareChangeListener) listeners.get(i);
			listener.onChanged();
		}
	}
	
	public void removeListener(ShareChangeListener listener){
		if (listener != null){
			if (listeners.contains(listener)){
				listeners.remove(listener);
			}
		}
	}
	
}
