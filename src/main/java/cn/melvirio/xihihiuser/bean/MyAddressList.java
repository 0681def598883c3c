/*
 * Serializable address entry; every value is a String except edit_type, an int that is 0 by
 * default, and defaultFlag is text rather than a boolean.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class MyAddressList implements Serializable {

	public String id;
	public String country;
	public String province;
	public String shren;
	public String shdh;
	public String defaultFlag;
	public int edit_type;
	public String city;
	public String shdz;
	public String shdn;
}
