/*
 * Fans friend events out to the FriendListener objects in listeners, with one dispatch method per
 * FriendListener method and arguments passed unchanged. getInstance creates a single instance
 * lazily. Every dispatch loops over the list by index and casts each entry inside a try block. An
 * exception or a wrong element type is logged under a tag naming the event, and the remaining
 * listeners are still called.
 */
package com.vellania.forum.event;

import com.vellania.engine.EngineLog;

import java.util.ArrayList;

public class FriendDispatcher {

  static FriendDispatcher   instance  = null;

  ArrayList         listeners = new ArrayList();

  public static FriendDispatcher getInstance() {

    if (instance == null) {
      instance = new FriendDispatcher();
    }
    return instance;
  }

  
  public void dispatchNewFriendsComing( int flag) {
    // The size is read on every pass, so a listener added during dispatch is also called. Removing
    // the current listener during dispatch shifts later entries down, so the next one misses this
    // event.
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onNewFriendsComing(flag);
      } catch (Exception e) {
        EngineLog.redLog("OnNewFriendsComing", e.toString());
      }
    }
  }
  
  /**
   * fid, nickname and smallavatar describe the friend; the verify-pass, pass-add-request and
   * pass-add events carry the same three values.
   */
  public void dispatchAddFriendNotNeedVerify(long fid, String nickname, String smallavatar) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onAddFriendNotNeedVerify(fid, nickname, smallavatar);
      } catch (Exception e) {
        EngineLog.redLog("OnAddFriendNotNeedVerify", e.toString());
      }
    }
  }
  
  
  /**
   * incomingType is forwarded as given, as in dispatchFriendsShareAboutMeComing.
   */
  public void dispatchFriendsShareComing( String nickname, int incomingType) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onFriendsShareComing(nickname, incomingType);
      } catch (Exception e) {
        EngineLog.redLog("OnFriendsShareComing", e.toString());
      }
    }
  }
  
  /**
   * This event carries no data; listeners learn only that it happened.
   */
  public void dispatchNewFriendRead() {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onNewFriendRead();
      } catch (Exception e) {
        EngineLog.redLog("OnNewFriendRead", e.toString());
      }
    }
  }
  
  /**
   * flag is forwarded as given, the same as in dispatchNewFriendsComing.
   */
  public void dispatchFriendsRequest(int flag) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onFriendsRequest(flag);
      } catch (Exception e) {
        EngineLog.redLog("OnFriendsRequest", e.toString());
      }
    }
  }
  
  
  public void dispatchAddFriendVerifyPass(long fid, String nickname,String smallavatar) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onAddFriendVerifyPass(fid, nickname, smallavatar);
      } catch (Exception e) {
        EngineLog.redLog("OnAddFriendVerifyPass", e.toString());
      }
    }
  }
  public void dispatchFriendsShareAboutMeComing(String nickname, int incomingType) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onFriendsShareAboutMeComing(nickname, incomingType);
      } catch (Exception e) {
        EngineLog.redLog("OnFriendsShareAboutMeComing", e.toString());
      }
    }
  }
  
  public void dispatchPassFriendAddRequest(long fid, String nickname,String smallavatar) {
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onPassFriendAddRequest(fid, nickname, smallavatar);
      } catch (Exception e) {
        EngineLog.redLog("OnPassFriendAddRequest", e.toString());
      }
    }
  }
  
  /**
   * This uses the same loop as the other methods; a listener that throws is logged under
   * OnPassFriendAdd.
   */
  public void dispatchPassFriendAdd(long fid, String nickname,String smallavatar) {
    
    for (int i = 0; i < listeners.size(); i++) {
      try {
        FriendListener listener = (FriendListener) listeners.get(i);
        listener.onPassFriendAdd(fid, nickname, smallavatar);
      } catch (Exception e) {
        EngineLog.redLog("OnPassFriendAdd", e.toString());
      }
    }
  }
  
  
}
