/*
 * Holds one area's code, name, geo and type, with its sub-areas as CityList entries in sub.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;
import java.util.List;

public class ProviceList implements Serializable {
	public ProviceList() {
		super();
	}

	/**
	 * Sets only code and name, so geo stays null, area_type stays 0 and sub stays null.
	 */
	public ProviceList(String area_code, String area_name) {
		super();
		this.area_code = area_code;
		this.area_name = area_name;
	}

	public String area_code;
    public String area_name;
    public String geo;
    public int area_type;
    public List<CityList> sub;
}
