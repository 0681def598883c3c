/*
 * A serializable district record with public fields. The two-argument constructor sets only code
 * and name, leaving geo null and area_type 0.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * A district of a city (CityList.sub), the third level under ProviceList and CityList.
 */
public class DistrictList implements Serializable {

	public String area_code;
	public String area_name;
	public String geo;
	public int area_type;

	public DistrictList() {
	}

	public DistrictList(String area_code, String area_name) {
		this.area_code = area_code;
		this.area_name = area_name;
	}
}
