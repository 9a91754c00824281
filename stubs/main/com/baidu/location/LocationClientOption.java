// Stand-in for Baidu's location SDK (com.baidu.location), which is not served by a registry:
// only the members the app calls. LocationClient hands on to Android's LocationManager.
package com.baidu.location;

/**
 * How a LocationClient locates: with or without GPS, the coordinate type asked for, and the
 * interval between fixes in milliseconds.
 */
public class LocationClientOption
{
	boolean openGps = false;
	String coorType = null;
	int scanSpan = 0;

	public void setOpenGps(boolean openGps)
	{
		this.openGps = openGps;
	}

	public void setCoorType(String coorType)
	{
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}
}
