package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's address-to-coordinate answer. The stand-in {@link GeoCoder}
 * only answers reverse look-ups, so none is ever made.
 */
public class GeoCodeResult extends SearchResult {

	private LatLng location;

	private GeoCodeResult() {
	}

	public LatLng getLocation() {
		return location;
	}
}
