/*
 * Process-wide list of PushEventListener2 objects that passes each push event on to every
 * registered listener, in registration order.
 */
package com.vellania.pushmodel;

import java.util.ArrayList;

public class PushListenerRegistry {
	
    /**
     * Created lazily on the first getInstance call and then reused for every later call.
     */
    static PushListenerRegistry instance = null;
    
    /**
     * Raw list holding only PushEventListener2 objects; the notify methods cast each entry.
     */
    ArrayList listeners = new ArrayList();
    
    public static PushListenerRegistry getInstance()
    {
        if (instance == null)
        {
        	instance = new PushListenerRegistry();
        }
        
        return instance;
    }
    
    
    /**
     * 添加监听器
     * @param listener
     */
    public void addListener(PushEventListener2 listener)
    {
        if (listener == null)
        {
            return;
        }
        
        // contains uses equals, so a listener already present is not added a second time; null is
        // ignored.
        if (!listeners.contains(listener))
        {
        	listeners.add(listener);

        }


    }
    
    /**
     * 移除监听器
     * @param listener
     */
    public void removeListener(PushEventListener2 listener)
    {
        if (listener == null)
        {
            return;
        }
        
        if (listeners.contains(listener))
        {
        	listeners.remove(listener);
        }

    }
    
	public void notifyMessageAck(long serverMessageId){
		// Index loop over the live list; an exception thrown by one listener stops delivery to the
		// listeners after it.
		for(int i=0;i<listeners.size();i++){
		PushEventListener2 listener = (PushEventListener2) listeners.get(i);			
		listener.onMessageAck(serverMessageId);
		}
	}
	
	
	public void notifyDisconnected(){
		for(int i=0;i<listeners.size();i++){
		PushEventListener2 listener = (PushEventListener2) listeners.get(i);			
		listener.onDisconnected();
		}
	}
	
	public void notifyConnected(){
		for(int i=0;i<listeners.size();i++){
		PushEventListener2 listener = (PushEventListener2) listeners.get(i);			
		listener.onConnected();
		}
	}
	
	
	public void notifyServerAddress(String ip,int port){
		for(int i=0;i<listeners.size();i++){
		PushEventListener2 listener = (PushEventListener2) listeners.get(i);			
		listener.onServerAddress(ip,port);
		}
	}
	
}
