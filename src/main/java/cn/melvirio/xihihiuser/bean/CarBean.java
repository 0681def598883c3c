/*
 * Serializable holder describing one car: id, card, brand, type name, colour and a defaultFlag
 * kept as a String.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CarBean implements Serializable {

	public String id;
	public String memberCarCard;
	public String defaultFlag;
	public String memberCarBrandName;
	public String memberCarTypeName;
	public String memberCarColor;
}
