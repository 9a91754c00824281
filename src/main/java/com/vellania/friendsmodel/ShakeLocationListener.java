/*
 * Stores the first non-null location fix on the FriendsShake and sends MSG_LOCATION_READY once.
 * While lastLocation is set, later fixes are ignored, and POI results are dropped.
 */
package com.vellania.friendsmodel;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class ShakeLocationListener implements BDLocationListener {
	final FriendsShake shake;
	public ShakeLocationListener(FriendsShake shake) {
		this.shake = shake;
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		//Receive Location
	    if ( location != null && shake.lastLocation == null) 
	    {
	    	shake.lastLocation = location;
	    	shake.SendEmptyMessage(shake.MSG_LOCATION_READY);
	    }
	}
	
	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
