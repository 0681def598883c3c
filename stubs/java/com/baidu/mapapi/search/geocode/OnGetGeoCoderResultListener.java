package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu search SDK's listener of {@link GeoCoder} answers.
 */
public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
