// Stand-in for Baidu's location SDK (com.baidu.location), which is not served by a registry:
// only the members the app calls. LocationClient hands on to Android's LocationManager.
package com.baidu.location;

/**
 * How a LocationClient locates: with or without GPS, and the interval between fixes in
 * milliseconds. The coordinate type asked for is not converted to (see BDLocation).
 */
public class LocationClientOption
{
	boolean openGps = false;
	int scanSpan = 0;

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public void setCoorType(String coorType)
	{
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}
}
