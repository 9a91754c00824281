/*
 * Receiver for friend events from FriendDispatcher, with one method per dispatch method and
 * arguments passed unchanged. Events about a single friend carry fid, nickname and smallavatar;
 * share events carry nickname and incomingType.
 */
package com.vellania.forum.event;

public interface FriendListener {
  
  void onFriendsRequest(int flag);
  
  void onFriendsShareComing(String nickname, int incomingType);
  
  void onNewFriendsComing(int flag);
  
  void onNewFriendRead();
  
  void onPassFriendAdd(long fid, String nickname, String smallavatar);
  
  void onPassFriendAddRequest(long fid, String nickname, String smallavatar);
  
  void onFriendsShareAboutMeComing(String nickname, int incomingType);
  
  void onAddFriendVerifyPass(long fid, String nickname, String smallavatar);
  
  void onAddFriendNotNeedVerify(long fid, String nickname, String smallavatar);
}
