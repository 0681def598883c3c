/*
 * Serializable area node with code, name, geo and an int type, nesting DistrictList entries in
 * sub.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class CityList implements Serializable {

	public String area_code;
	public String area_name;
	public String geo;
	public int area_type;
	public List<DistrictList> sub;

	public CityList() {
	}

	/**
	 * Fills only code and name; geo and sub stay null and area_type stays 0.
	 */
	public CityList(String area_code, String area_name) {
		this.area_code = area_code;
		this.area_name = area_name;
	}
}
