// Stand-in for Baidu's location SDK (com.baidu.location), which is not served by a registry:
// only the members the app calls. LocationClient hands on to Android's LocationManager.
package com.baidu.location;

/**
 * Receives the fixes of a LocationClient.
 */
public interface BDLocationListener
{
	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
