/*
 * Passes the first usable Baidu location fix to the nearby list screen, whose message handler then
 * sends the nearby request.
 */
package com.vellania.friendsmodel.nearby;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位监听器
 */
public class BaiduLocationReceiver implements BDLocationListener
{
    final FriendsNearByList owner;

    public BaiduLocationReceiver(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // Once the owner holds a location, later fixes are ignored, so repeated callbacks post no
        // extra msgLocationReady messages.
        if (location != null && owner.baiduLocation == null)
        {
            owner.baiduLocation = location;
            owner.SendEmptyMessage(owner.msgLocationReady);
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation)
    {
    }
}
