/*
 * Shared broadcaster that passes each status, error, warning, loading, success, change or update
 * message to every registered CircleListener. getInstance creates the single instance lazily on
 * its first call. Listeners join with addListener and leave with removeListener, and each notify
 * method walks the list in registration order, calling the same method on every listener.
 */
package com.vellania.circlemodel;

import java.util.ArrayList;

public class CircleNotifier {
    /**
     * Stays null until the first getInstance call creates it.
     */
    static CircleNotifier instance = null;
    /**
     * Raw list of CircleListener objects; each notify method casts the entries back before calling
     * them.
     */
    ArrayList listeners = new ArrayList();

    public static CircleNotifier getInstance(){
        if (instance == null){
            instance = new CircleNotifier();
        }
        return instance;
    }

    public void addListener(CircleListener listener){
        if (listener != null){
            // Duplicates are skipped so a listener gets each broadcast once, and a null listener
            // is ignored.
            if (listeners.contains(listener) == false)
                listeners.add(listener);
        }
    }

    public void notifyError(String error){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onError(error);
        }
    }

    /**
     * The error argument reaches onStatus as the message text, together with the status code.
     */
    public void notifyStatus(String error, int status){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onStatus(error, status);
        }
    }

    public void notifyUpdate(String info, String data){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onUpdate(info, data);
        }
    }

    public void removeListener(CircleListener listener){
        if (listener != null){
            if (listeners.contains(listener)){
                listeners.remove(listener);
            }
        }
    }

    public void notifyLoading(String loading){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onLoading(loading);
        }
    }

    /**
     * circleId goes to the listener's message argument and url to its fileName argument.
     */
    public void notifyChanged(String circleId, String url){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onChanged(circleId, url);
        }
    }

    public void notifySuccess(String message){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onSuccess(message);
        }
    }

    public void notifyWarning(String message){
        for (int i=0; i<listeners.size(); ++i){
            CircleListener listener = (CircleListener)listeners.get(i);
            listener.onWarning(message);
        }
    }
}
