package com.vellania.friendsmodel.maybeinterest;

/**
 * One person of the may-know list (MaybeInterestManager's table); count is how many times he
 * came up unread.
 */
public class MaybeInterestRecord
{
	public String fdid;
	public String name;
	public String rname;
	public String content;
	public String subject;
	public long time;
	/**
	 * Boxed like FriendRecord.type, so a NULL column can read back as null.
	 */
	public Integer type;
	public int count;
}
