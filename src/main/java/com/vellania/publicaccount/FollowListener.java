/*
 * Callbacks that report how a follow or unfollow request for one account, named by its fdid,
 * turned out.
 */
package com.vellania.publicaccount;

/**
 * 关注/取消关注某个公共账号的状态发生改变时的监听器
 */
public interface FollowListener {
	public void onFollowed(String fdid);
	
	public void onUnfollowed(String fdid);
	
	public void onError();
}
