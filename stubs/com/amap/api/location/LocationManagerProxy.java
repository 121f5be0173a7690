/*
 * Stand-in for the legacy AMap location SDK's LocationManagerProxy, not the SDK. Maven Central's
 * AMap location SDK starts at 3.8.0, which no longer has this class. Here it hands the requests on
 * to Android's LocationManager: provider "lbs" means the network provider (plus GPS when
 * setGpsEnable(true) was called and the device has it), and each Location received reaches the
 * listener's onLocationChanged(AMapLocation). A missing provider or permission means no updates,
 * not an error.
 */
package com.amap.api.location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationManagerProxy {

	private static final String PROVIDER_LBS = "lbs";

	private final LocationManager locationManager;
	private final Map<AMapLocationListener, List<LocationListener>> registered = new HashMap<AMapLocationListener, List<LocationListener>>();
	private boolean gpsEnable;

	private LocationManagerProxy(Context context) {
		locationManager = (LocationManager) context.getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		this.gpsEnable = enable;
	}

	public void requestLocationUpdates(String provider, long minTime,
			float minDistance, AMapLocationListener listener) {
		if (locationManager == null || listener == null) {
			return;
		}
		List<String> providers = new ArrayList<String>();
		// lbs goes to Android's network provider here (plus GPS when enabled), unlike AMap, where
		// it uses AMap's own network location service.
		if (PROVIDER_LBS.equals(provider)) {
			providers.add(LocationManager.NETWORK_PROVIDER);
			if (gpsEnable) {
				providers.add(LocationManager.GPS_PROVIDER);
			}
		} else {
			providers.add(provider);
		}
		List<String> available = locationManager.getAllProviders();
		for (String name : providers) {
			if (available == null || !available.contains(name)) {
				continue;
			}
			LocationListener forwarder = new Forwarder(listener);
			try {
				locationManager.requestLocationUpdates(name, minTime,
						minDistance, forwarder, Looper.getMainLooper());
			} catch (SecurityException e) {
				continue;
			} catch (IllegalArgumentException e) {
				continue;
			}
			List<LocationListener> forwarders = registered.get(listener);
			if (forwarders == null) {
				forwarders = new ArrayList<LocationListener>();
				registered.put(listener, forwarders);
			}
			forwarders.add(forwarder);
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		List<LocationListener> forwarders = registered.remove(listener);
		if (forwarders == null || locationManager == null) {
			return;
		}
		for (LocationListener forwarder : forwarders) {
			locationManager.removeUpdates(forwarder);
		}
	}

	/** Unregisters every listener still registered through this proxy. */
	public void destory() {
		for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(registered.keySet())) {
			removeUpdates(listener);
		}
	}

	/** Passes Android's callbacks on to the app's listener, locations as AMapLocation. */
	private static class Forwarder implements LocationListener {

		private final AMapLocationListener listener;

		Forwarder(AMapLocationListener listener) {
			this.listener = listener;
		}

		@Override
		public void onLocationChanged(Location location) {
			listener.onLocationChanged(new AMapLocation(location));
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			listener.onStatusChanged(provider, status, extras);
		}

		@Override
		public void onProviderEnabled(String provider) {
			listener.onProviderEnabled(provider);
		}

		@Override
		public void onProviderDisabled(String provider) {
			listener.onProviderDisabled(provider);
		}
	}
}
