/*
 * Fans chat, plugin, public-account, stranger and group-chat message events out to registered
 * MessageListener objects, with one dispatch method per listener method. addListener and
 * removeListener maintain the shared list, and getInstance creates a single instance lazily. Each
 * dispatch walks the list by index and wraps every call in a try block. One listener's exception
 * is logged under a tag naming the event without stopping the rest.
 */
package com.vellania.forum.event;

import com.vellania.engine.EngineLog;

import java.util.ArrayList;

public class MessageDispatcher {

    static MessageDispatcher   instance  = null;

    ArrayList          listeners = new ArrayList();
    
    /**
     * The dispatch methods do not compare msgType or type with these values; they pass it to
     * listeners as given.
     */
    public static int  typeOne = 1,typeTwo = 2,typeThree = 3,typeFour = 4,typeFive = 5;

    public static MessageDispatcher getInstance() {

        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    public void dispatchChattingInfo(int msgType,String content, long userId, String msgId, String content_code, long time ,int flag) {

        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener) listeners.get(i);
                listener.onChattingInfo( msgType,  content,  userId,  msgId,  content_code,  time , flag);
            } catch (Exception e) {
                EngineLog.redLog("OnChattingInfoComing", e.toString());
            }
        }
    }

    /**
     * username fills the listener's content parameter, and the public-account dispatch below does
     * the same.
     */
    public void dispatchPluginInfo(int msgType, String username, String pId, String typeContent, String content_code, long time ,int flag) {

        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener) listeners.get(i);
                listener.onPluginInfo(msgType, username, pId, typeContent, content_code, time , flag);
            } catch (Exception e) {
                EngineLog.redLog("OnPluginInfoComing", e.toString());
            }
        }
    }

    public void dispatchPublicaccountInfo(int msgType, String username, String pId, String typeContent, String content_code, long time ,int flag) {

        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener) listeners.get(i);
                listener.onPublicaccountInfo(msgType, username, pId, typeContent, content_code, time , flag);
            } catch (Exception e) {
                EngineLog.redLog("OnPublicaccountInfoComing", e.toString());
            }
        }
    }
    
    /**
     * Unlike the other message kinds, this event carries no msgId, content_code or time.
     */
    public void dispatchStrangeChattingInfo(int type, String username, long userId, int flag) {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener) listeners.get(i);
                listener.onStrangeChattingInfo(type, username, userId, flag);
            } catch (Exception e) {
                EngineLog.redLog("OnStrangeChattingInfoComing", e.toString());
            }
        }
    }

    
    public void addListener(MessageListener listener){
        // Null and duplicate listeners (by equals) are ignored, so a listener added twice still
        // gets each event once.
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public void removeListener(MessageListener listener){
        // Removing a listener that is not in the list does nothing. Removing one during a dispatch
        // shifts later entries, so the next listener misses that event.
        listeners.remove(listener);
    }

    /**
     * groupId takes the place of the userId used by the one-to-one chat event, and username fills
     * the listener's content parameter.
     */
    public void dispatchMutilChattingInfo(int type, String username, long groupId, String msgId, String content_code, long time ,int flag) {
        for (int i = 0; i < listeners.size(); i++) {
            try {
                MessageListener listener = (MessageListener) listeners.get(i);
                listener.onMutilChattingInfo(type, username, groupId, msgId, content_code, time , flag);
            } catch (Exception e) {
                EngineLog.redLog("OnMutilChattingInfoComing", e.toString());
            }
        }
    }
}
