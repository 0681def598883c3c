package com.baidu.mapapi.search.district;

/**
 * Stand-in for the Baidu search SDK's listener of {@link DistrictSearch} answers (the SDK's
 * spelling).
 */
public interface OnGetDistricSearchResultListener {

	void onGetDistrictResult(DistrictResult result);
}
