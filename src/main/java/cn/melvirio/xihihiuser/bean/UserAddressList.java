/*
 * Holds one address record as public string fields.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserAddressList implements Serializable {
	public UserAddressList() {
		super();
	}

	/**
	 * Sets seven fields in parameter order, id first and country last, while defaultFlag stays
	 * null and must be assigned separately.
	 */
	public UserAddressList(String id, String shren, String shdh, String shdz,
			String province, String city, String country) {
		super();
		this.id = id;
		this.shren = shren;
		this.shdh = shdh;
		this.shdz = shdz;
		this.province = province;
		this.city = city;
		this.country = country;
	}

	public String id;
    public String shren;
    public String shdh;
    public String shdz;
	public String province;
	public String city;
	public String country;
    public String defaultFlag;
}
