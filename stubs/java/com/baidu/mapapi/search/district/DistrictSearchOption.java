package com.baidu.mapapi.search.district;

/**
 * Stand-in for the Baidu search SDK's district request: the city to look up.
 */
public class DistrictSearchOption {

	String cityName;

	public DistrictSearchOption cityName(String cityName) {
		this.cityName = cityName;
		return this;
	}
}
