package com.vellania.friendsmodel;

/**
 * One friend of the friends list, as FriendsListStorage stores it: the names with their pinyin
 * (comma-separated per syllable), the weight and the flags. Numbers start at 0, references at null.
 */
public class FriendInfo
{
	public long id;
	public String fdid;
	public String name;
	public String pinyinName;
	public String signature;
	/**
	 * Second key of the default order, after isNewFriend (FriendsListStorage.SORT_DEFAULT).
	 */
	public int weight;
	public int ifHead;
	public String cname;
	public String pinyinCname;
	public String rname;
	public String pinyinRname;
	public int ifInstall;
	public int ifBlack;
	public int isNewFriend;
}
