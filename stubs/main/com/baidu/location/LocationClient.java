// Stand-in for Baidu's location SDK (com.baidu.location), which is not served by a registry:
// only the members the app calls. It hands on to Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Android's LocationManager for fixes (the network provider, or GPS when the option opens
 * it) every scan span and hands each one, as a BDLocation, to the registered listeners.
 */
public class LocationClient implements LocationListener
{
	private final Context context;
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context)
	{
		this.context = context;
	}

	public void setLocOption(LocationClientOption option)
	{
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener)
	{
		listeners.remove(listener);
	}

	public boolean isStarted()
	{
		return started;
	}

	public void start()
	{
		if (started)
			return;
		String provider = option.openGps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		try
		{
			// A scan span under 1000 ms (0 by default) still gives repeated updates here, since
			// minTime 0 means as often as they come. Baidu's client locates only once for such a
			// span.
			manager().requestLocationUpdates(provider, option.scanSpan, 0f, this, Looper.getMainLooper());
			started = true;
		}
		catch (SecurityException e)
		{
			// No location permission: nothing is reported, as with no fix.
		}
		catch (IllegalArgumentException e)
		{
			// The device has no such provider.
		}
	}

	public void stop()
	{
		if (started)
			manager().removeUpdates(this);
		started = false;
	}

	private LocationManager manager()
	{
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void onLocationChanged(Location location)
	{
		Address address = null;
		try
		{
			List<Address> found = Geocoder.isPresent() ? new Geocoder(context).getFromLocation(location.getLatitude(),
					location.getLongitude(), 1) : null;
			if (found != null && found.size() > 0)
				address = found.get(0);
		}
		catch (Exception e)
		{
			// No address: the fix is reported without city and street.
		}
		BDLocation bd = new BDLocation(location, address);
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
			l.onReceiveLocation(bd);
	}

	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}

	public void onProviderEnabled(String provider)
	{
	}

	public void onProviderDisabled(String provider)
	{
	}
}
