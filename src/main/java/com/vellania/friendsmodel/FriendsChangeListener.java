package com.vellania.friendsmodel;

/**
 * 好友变化接口
 */
public interface FriendsChangeListener
{
	/**
	 * 	当好友数据发生变化
	 */
	public void onChanged();
}
