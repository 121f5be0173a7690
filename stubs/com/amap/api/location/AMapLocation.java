/*
 * Stand-in for the legacy AMap location SDK's AMapLocation, not the SDK. Here it is a copy of an
 * Android Location reported by the stand-in LocationManagerProxy.
 */
package com.amap.api.location;

import android.location.Location;

/**
 * Carries only Location's fields; AMap's class also holds address data such as the city.
 */
public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}
}
