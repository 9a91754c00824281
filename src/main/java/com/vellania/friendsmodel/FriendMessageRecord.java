package com.vellania.friendsmodel;

/**
 * One friend-online message of RecommendDao's table; fdid and userfrom together identify it.
 */
public class FriendMessageRecord
{
	/**
	 * Only half of the record's identity; a lookup needs userfrom as well.
	 */
	public String fdid;
	public String userfrom;
	public String name;
	public String rname;
	public String content;
	public String subject;
	public long time;
	public int type;
}
