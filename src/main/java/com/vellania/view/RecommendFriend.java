/*
 * Holds one recommended friend's id and display name, plus the guest view that created it.
 */
package com.vellania.view;

public class RecommendFriend {
	/**
	 * 所有者 
	 */
	final GuestFindFriendsView owner;
	
	/**
	 * 用户标识符
	 */
	public String fdid = null;
	
	/**
	 * 用户在程序内的姓名
	 */
	public String name = null;

	/**
	 * 构造
	 */
	public RecommendFriend(GuestFindFriendsView gffv) {
		super();
		owner = gffv;
	}
}
