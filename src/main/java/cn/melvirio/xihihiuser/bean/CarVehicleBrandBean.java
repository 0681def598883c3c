/*
 * Serializable typeName and id pair of Strings with no behaviour.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CarVehicleBrandBean implements Serializable {

	public String typeName;
	public String id;
}
