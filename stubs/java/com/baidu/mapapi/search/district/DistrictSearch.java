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
 * For any other city it knows no centre and sends no answer.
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
	 * @return false when no answer will follow (a city other than the configured one)
	 */
	public boolean searchDistrict(DistrictSearchOption option) {
		final BDLocation place = LocationSetting.read();
		if (option == null || option.cityName == null || !bare(option.cityName).equals(bare(place.getCity()))) {
			Log.w("DistrictSearch", "stand-in knows no centre for " + (option == null ? null : option.cityName));
			return false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDistrictResult(new DistrictResult(new LatLng(place.getLatitude(), place.getLongitude())));
				}
			}
		});
		return true;
	}

	private static String bare(String city) {
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}
}
