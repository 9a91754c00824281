package com.vellania.friendsmodel.nearby;

import org.json.JSONObject;

/**
 * 用户信息项
 */
class NearByItemInfo
{
    final FriendsNearBy owner;
    int mode;
    String key;
    String label;
    String summary;
    String extra;
    String alias;
    int count;
    long stamp;
    String tag;
    JSONObject payload;

    /**
     * Every field starts empty: strings null, numbers zero.
     */
    NearByItemInfo(FriendsNearBy owner)
    {
        this.owner = owner;
        mode = 0;
        key = null;
        label = null;
        summary = null;
        extra = null;
        alias = null;
        count = 0;
        stamp = 0;
        tag = null;
        payload = null;
    }
}
