/*
 * Reports Baidu location results to FriendsNearBy. A null result still posts msgLocateFinished, so
 * the owner's handler runs even when locating fails, while a real fix is stored only if none is
 * held yet.
 */
package com.vellania.friendsmodel.nearby;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 百度定位监听器
 */
public class NearByLocationReceiver implements BDLocationListener
{
    final FriendsNearBy owner;

    public NearByLocationReceiver(FriendsNearBy owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        if (location == null)
            owner.SendEmptyMessage(owner.msgLocateFinished);
        else
        {
            // Once lastLocation is set, later fixes post nothing, so msgLocateFinished follows one
            // stored fix at most.
            if (owner.lastLocation == null)
            {
                owner.lastLocation = location;
                owner.SendEmptyMessage(owner.msgLocateFinished);
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation)
    {
    }
}
