/*
 * Serializable pair of public String fields, an id and realPrice, with no logic.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class AffirmOrderBean implements Serializable {

	public String id;
	public String realPrice;
}
