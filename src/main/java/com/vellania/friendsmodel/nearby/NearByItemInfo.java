/*
 * Holds one nearby user's profile fields, distance, time and app info for the FriendsNearBy
 * screen. The constructor starts every field at zero or null until it is filled in.
 */
package com.vellania.friendsmodel.nearby;

import org.json.JSONObject;

/**
 * 用户信息项
 */
class NearByItemInfo
{
    final FriendsNearBy owner;
    int sex;
    String fdid;
    String name;
    String signature;
    String distance;
    String id;
    int age;
    long time;
    JSONObject appInfo;

    NearByItemInfo(FriendsNearBy owner)
    {
        this.owner = owner;
        sex = 0;
        fdid = null;
        name = null;
        signature = null;
        distance = null;
        id = null;
        age = 0;
        time = 0;
        appInfo = null;
    }
}
