package com.baidu.location;

/**
 * Part of the Baidu location stand-in (no SDK counterpart): where this machine "is". The place is
 * read from system properties each time it is asked for, with a point in 杭州市西湖区 as default.
 * The map search stand-ins answer with the same place.
 */
public final class LocationSetting {

	public static final String LATITUDE = "xihihi.location.latitude";
	public static final String LONGITUDE = "xihihi.location.longitude";
	public static final String PROVINCE = "xihihi.location.province";
	public static final String CITY = "xihihi.location.city";
	public static final String DISTRICT = "xihihi.location.district";
	public static final String STREET = "xihihi.location.street";
	public static final String ADDRESS = "xihihi.location.address";

	private LocationSetting() {
	}

	/**
	 * A network fix (type {@link BDLocation#TypeNetWorkLocation}) at the configured place.
	 */
	public static BDLocation read() {
		BDLocation location = new BDLocation();
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = Double.parseDouble(System.getProperty(LATITUDE, "30.2802"));
		location.longitude = Double.parseDouble(System.getProperty(LONGITUDE, "120.1276"));
		location.radius = 40f;
		location.province = System.getProperty(PROVINCE, "浙江省");
		location.city = System.getProperty(CITY, "杭州市");
		location.district = System.getProperty(DISTRICT, "西湖区");
		location.street = System.getProperty(STREET, "文三路");
		location.streetNumber = "";
		location.addrStr = System.getProperty(ADDRESS,
				location.province + location.city + location.district + location.street);
		return location;
	}
}
