package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's district answer, made by {@link DistrictSearch}.
 */
public class DistrictResult extends SearchResult {

	private final LatLng centerPt;

	DistrictResult(LatLng centerPt) {
		this.centerPt = centerPt;
	}

	public LatLng getCenterPt() {
		return centerPt;
	}
}
