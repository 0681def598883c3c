package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's coordinate-to-address answer, made by {@link GeoCoder}.
 */
public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		/**
		 * The SDK's AddressComponent has more fields, such as adcode and countryName; this stub
		 * keeps these five.
		 */
		public String province, city, district, street, streetNumber;
	}

	private final AddressComponent addressDetail;
	private final String address;
	private final LatLng location;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(AddressComponent addressDetail, String address, LatLng location, List<PoiInfo> poiList) {
		this.addressDetail = addressDetail;
		this.address = address;
		this.location = location;
		this.poiList = poiList;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
