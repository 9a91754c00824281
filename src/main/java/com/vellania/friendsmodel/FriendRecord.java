package com.vellania.friendsmodel;

/**
 * One friend request of RequestDao's table. type is boxed because a NULL column reads back as
 * null.
 */
public class FriendRecord
{
	public int id;
	public String fdid;
	public String name;
	public String rname;
	public String content;
	public String subject;
	public long time;
	public Integer type;
	/**
	 * A plain boolean, unlike type: never null, and false in a new record.
	 */
	public boolean isRequested;
}
