package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationSetting;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;

/**
 * Stand-in for the Baidu search SDK's geocoder; there is no search service here. A reverse look-up
 * answers, on the main thread, with the requested point described by the place of
 * {@link LocationSetting} (its province, city, district, street and address text), and one point
 * of interest at the requested point named after that street and address.
 */
public class GeoCoder {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/**
	 * @return false when the option holds no point (no answer follows)
	 */
	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				// The place is read when the answer runs, not when the request is made, and is
				// used whatever point was asked. The SDK instead describes the requested point
				// through its service.
				BDLocation place = LocationSetting.read();
				ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
				detail.province = place.getProvince();
				detail.city = place.getCity();
				detail.district = place.getDistrict();
				detail.street = place.getStreet();
				detail.streetNumber = place.getStreetNumber();
				PoiInfo poi = new PoiInfo();
				poi.name = place.getStreet();
				poi.address = place.getAddrStr();
				poi.location = option.location;
				listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(detail, place.getAddrStr(),
						option.location, Collections.singletonList(poi)));
			}
		});
		return true;
	}
}
