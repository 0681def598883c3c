/*
 * Serializable name and address with latitude and longitude kept as Strings, not numbers.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class ChooseAddressBean implements Serializable {

	public String name;
	public String address;
	public String latitude;
	public String longitude;
}
