// Stand-in for Baidu's location SDK (com.baidu.location), which is not served by a registry:
// only the members the app calls. LocationClient hands on to Android's LocationManager.
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * One fix, taken from an Android Location (the platform's coordinates: no conversion to the
 * coordinate type asked for), with the province, city, district and street the Geocoder gave, when it gave one.
 */
public class BDLocation
{
	private final Location location;
	private final Address address;

	BDLocation(Location location, Address address)
	{
		this.location = location;
		this.address = address;
	}

	public double getLatitude()
	{
		return location.getLatitude();
	}

	public double getLongitude()
	{
		return location.getLongitude();
	}

	public double getAltitude()
	{
		return location.getAltitude();
	}

	public float getRadius()
	{
		return location.getAccuracy();
	}

	public String getProvince()
	{
		return address == null ? null : address.getAdminArea();
	}

	public String getCity()
	{
		return address == null ? null : address.getLocality();
	}

	public String getDistrict()
	{
		return address == null ? null : address.getSubLocality();
	}

	public String getAddrStr()
	{
		return address == null ? null : address.getAddressLine(0);
	}
}
