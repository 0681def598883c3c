package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's district search; there is no search service here. The only
 * place it knows is {@link LocationSetting}: a request for that city (a trailing 市 aside) answers, on the main thread
 * (so a listener set right after the request still gets it), with the setting's point as centre.
 * Any other city answers as a failed search does, with no centre.
 */
public class DistrictSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetDistricSearchResultListener listener;

	private DistrictSearch() {
	}

	public static DistrictSearch newInstance() {
		return new DistrictSearch();
	}

	public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
		this.listener = listener;
	}

	/**
	 * @return false when the city is not the configured one (the answer has no centre)
	 */
	public boolean searchDistrict(DistrictSearchOption option) {
		final BDLocation place = LocationSetting.read();
		final boolean known = option != null && option.cityName != null && bare(option.cityName).equals(bare(place.getCity()));
		if (!known) {
			Log.w("DistrictSearch", "stand-in knows no centre for " + (option == null ? null : option.cityName));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDistrictResult(new DistrictResult(known ? new LatLng(place.getLatitude(), place.getLongitude()) : null));
				}
			}
		});
		// The SDK returns whether the request could be sent, but this stub returns false for any
		// city but the configured one and still posts an answer.
		return known;
	}

	private static String bare(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
