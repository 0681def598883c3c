/*
 * Serializable name and id pair of Strings with no behaviour.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

	public String name;
	public String id;
}
