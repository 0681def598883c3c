/*
 * Holds one location fix in package-private fields, read back only through getters;
 * LocationSetting fills them, and getAddress wraps addrStr in a new Address on each call.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's fix. The type codes keep the SDK's values; a new instance
 * is of type {@link #TypeNone} with both coordinates unset ({@code Double.MIN_VALUE}).
 */
public class BDLocation {

	public static final int TypeNone = 0;
	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeOffLineLocationFail = 67;
	public static final int TypeOffLineLocationNetworkFail = 68;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	int locType = TypeNone;
	double latitude = Double.MIN_VALUE;
	double longitude = Double.MIN_VALUE;
	float radius, direction, speed;
	int satelliteNumber;
	String province, city, district, street, streetNumber, addrStr;

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getDirection() {
		return direction;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public Address getAddress() {
		return new Address(addrStr);
	}
}
