/*
 * Adds a Baidu MapView to a location screen. After initMap stores the view and its map, onResume,
 * onPause and onDestroy forward to the view, and toLatLngMap pans the map. Until initMap has run
 * both fields are null, so those forwards and toLatLngMap do nothing.
 */
package cn.melvirio.xihihiuser.base;

import cn.melvirio.aframework.presenter.BasePresenter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

/**
 * A location screen with a Baidu map: initMap keeps the MapView, drives its resume, pause and
 * destroy, and sets the map listeners (taps and marker taps when the screen implements them, then
 * initMapListener for the rest).
 */
public abstract class BMapLocationViewActivity<P extends BasePresenter> extends BMapLocationActivity<P>
		implements BaiduMap.OnMapLoadedCallback {

	protected MapView mMapView;
	protected BaiduMap mBaiduMap;

	protected void initMap(MapView mapView) {
		mMapView = mapView;
		mMapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapLoadedCallback(this);
		// A listener is set only when the concrete screen implements that interface, so a subclass
		// gets map or marker taps by implementing it, not by overriding anything here.
		if (this instanceof BaiduMap.OnMapClickListener) {
			mBaiduMap.setOnMapClickListener((BaiduMap.OnMapClickListener) this);
		}
		if (this instanceof BaiduMap.OnMarkerClickListener) {
			mBaiduMap.setOnMarkerClickListener((BaiduMap.OnMarkerClickListener) this);
		}
		// Runs after the built-in listeners are in place, with mBaiduMap already assigned for the
		// subclass to use.
		initMapListener(mBaiduMap);
	}

	public abstract void initMapListener(BaiduMap baiduMap);

	@Override
	public void onMapLoaded() {
	}

	/**
	 * Moves the map centre to the point.
	 */
	protected void toLatLngMap(double latitude, double longitude) {
		if (mBaiduMap != null) {
			mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		// On pause and destroy the map view goes before the activity. On resume the activity goes
		// first, so the order is reversed.
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}
}
