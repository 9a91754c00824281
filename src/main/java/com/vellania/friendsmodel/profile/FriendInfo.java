/*
 * Holds one friend's profile as FriendDao stores it: plain columns as strings and ints, and the
 * JSON-valued columns as parsed JSONObject or JSONArray. extraInfo and inviteInfo have no column
 * in FriendDao, so saveFriend and getFriend neither store nor fill them.
 */
package com.vellania.friendsmodel.profile;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendInfo
{
  public long rowId;
  public String friendId;
  public String name;
  public String signature;
  public JSONObject shareCount;
  public JSONObject friendCount;
  public String sex;
  public String birthday;
  public JSONObject avatarJson;
  public JSONObject relation;
  public JSONArray weiboInfo;
  public JSONArray mobileContacts;
  public JSONArray netContacts;
  public JSONObject extraInfo;
  public int freeContact;
  public int ifBlack;
  public int ifSelf;

  public String remarkName;
  public String remarkNameTips;
  public String relationInfo;
  public int circleCount;

  public int friendExpired;
  public int friendIfDelete;

  public int relationFriendCount;

  public JSONObject inviteInfo;

  /**
   * Every field starts at null or 0.
   */
  public FriendInfo()
  {
    this.rowId = 0L;
    this.friendId = null;
    this.freeContact = 0;
    this.avatarJson = null;
    this.name = null;
    this.remarkName = null;
    this.remarkNameTips = null;
    this.signature = null;
    this.shareCount = null;
    this.friendCount = null;
    this.extraInfo = null;
    this.inviteInfo = null;
    this.sex = null;
    this.birthday = null;
    this.weiboInfo = null;
    this.relation = null;
    this.mobileContacts = null;
    this.netContacts = null;
    this.relationInfo = null;
    this.circleCount = 0;
    this.ifBlack = 0;
    this.ifSelf = 0;
    this.friendExpired = 0;

    this.friendIfDelete = 0;

    this.relationFriendCount = 0;
  }
}
