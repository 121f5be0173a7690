/*
 * Stand-in for the legacy AMap location SDK's AMapLocationListener, not the SDK. Here it is an
 * Android LocationListener that the stand-in LocationManagerProxy also calls with each location
 * wrapped as an AMapLocation.
 */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
