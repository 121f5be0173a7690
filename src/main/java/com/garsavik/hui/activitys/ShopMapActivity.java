/*
 * Shows an AMap 2D map with one marker at a fixed shop coordinate. initMap binds the MapView,
 * passes it onCreate with the saved state, fetches the AMap once, then adds the marker and moves
 * the camera. The lifecycle overrides forward pause, resume, destroy and state saving to the
 * MapView, and report pauses and resumes to analytics.
 */
package com.garsavik.hui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garsavik.hui.R;
import com.umeng.analytics.MobclickAgent;

public class ShopMapActivity extends Activity {
	
	private MapView mapView;
	static final private LatLng shopLocation = new LatLng(34.23195777, 108.9189720154);
	private AMap aMap;
	
	
	private void addShopMarker(){
		// Hue 0.0F gives the default red marker.
		aMap.addMarker(new MarkerOptions().position(shopLocation).icon(BitmapDescriptorFactory
				.defaultMarker(0.0F)));
	}
	
	private void initMap(Bundle savedInstanceState){
		 mapView = (MapView) findViewById(R.id.shop_map_mapview);
		 // The MapView must get onCreate before ensureMap calls getMap.
		 mapView.onCreate(savedInstanceState);
		 ensureMap();
		 getIntent();
		 moveCameraToShop(shopLocation);
	}
	
	//定位到商家
	private void moveCameraToShop(LatLng target){
		addShopMarker();
		// Centres on shopLocation at zoom 18, tilt 30 and bearing 0.
		aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(shopLocation, 18, 30, 0)));
	}
	
	private void ensureMap()
	{
		if (aMap == null)
		{
			aMap = mapView.getMap();
		}
	}
	
	public void activity_back(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        initMap(savedInstanceState);
    }
    
    //重写父类方法
    @Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		 mapView.onPause();
		 MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		MobclickAgent.onResume(this);
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	mapView.onSaveInstanceState(outState);
    }
}
