package com.vellania.friendsmodel.nearby;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * GPS定位监听器: keeps the first fix of Android's LocationManager and tells the owner.
 */
class NearByConverter implements LocationListener
{
    final FriendsNearByList owner;

    NearByConverter(FriendsNearByList owner)
    {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Only the first fix is kept: later updates are dropped while gpsLocation is set, so
        // msgLocationReady goes out once per null gpsLocation.
        if (location != null && owner.gpsLocation == null)
        {
            owner.gpsLocation = location;
            owner.SendEmptyMessage(owner.msgLocationReady);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }
}
