package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map controller; there is no map renderer here. It keeps the map
 * state (centre and zoom): each {@link #animateMapStatus} / {@link #setMapStatus} changes it at
 * once and tells the status listener (start, change, finish) on the main thread. The map counts
 * as loaded as soon as a loaded-callback is set. A tap on the {@link MapView} reports the current
 * centre to the click listener. Overlays, markers and "my location" are accepted but not drawn.
 */
public class BaiduMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi mapPoi);
	}

	public interface OnMapStatusChangeListener {
		int REASON_GESTURE = 1;
		int REASON_API_ANIMATION = 2;
		int REASON_DEVELOPER_ANIMATION = 3;

		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChangeStart(MapStatus status, int reason);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	final Handler handler = new Handler(Looper.getMainLooper());
	private MapStatus status = new MapStatus(null, 12f);
	private OnMapStatusChangeListener statusListener;
	private OnMapClickListener clickListener;

	BaiduMap() {
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	/**
	 * The listener is dropped, so it is never called, unlike the SDK, which calls it when a marker
	 * is tapped.
	 */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public MapStatus getMapStatus() {
		return status;
	}

	/**
	 * Unlike the SDK, where setMapStatus jumps without animating, this takes the same path as
	 * animateMapStatus.
	 */
	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update);
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (update == null) {
			return;
		}
		status = update.applyTo(status);
		final MapStatus changed = status;
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnMapStatusChangeListener listener = statusListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
					listener.onMapStatusChange(changed);
					listener.onMapStatusChangeFinish(changed);
				}
			}
		});
	}

	public Overlay addOverlay(OverlayOptions options) {
		return options.create();
	}

	void click() {
		if (clickListener != null && status.target != null) {
			clickListener.onMapClick(status.target);
		}
	}
}
