/*
 * Keeps one shared list of StatusListener objects and fans a status-change notice out to them.
 * Callers get the lazily created instance from getInstance and register with addStatusListener.
 * Whenever notifyStatusChanged runs, every listener receives onStatusChanged in registration
 * order. That call first sets CommonClass.mAppCurrentStatus to 0, so every listener already sees
 * the reset value.
 */
package com.vellania.engine;

import com.vellania.core.CommonClass;

import java.util.ArrayList;

public class AppStatusListenerManager {

    ArrayList listeners = null;
    
    static AppStatusListenerManager instance = null;
    
    public static AppStatusListenerManager getInstance(){
        if(instance == null){
            instance = new AppStatusListenerManager();
        }
        
        return instance;
    }
    
    public AppStatusListenerManager(){
        listeners = new ArrayList();
    }
    
    public void addStatusListener(StatusListener listener){
        // Null and already-registered listeners (by equals) are ignored, so one listener added
        // twice is still notified once per call.
        if(listener != null && listeners != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
        
    }
    
    public void notifyStatusChanged(){
        CommonClass.mAppCurrentStatus = 0;
        
        for(int i= 0; listeners != null && i < listeners.size(); i++){
            StatusListener listener = (StatusListener) listeners.get(i);
            listener.onStatusChanged();
        }
    }

    public void removeStatusListener(StatusListener listener){
        if(listener != null && listeners != null && listeners.contains(listener)){
            listeners.remove(listener);
        }
        
    }
}
