/*
 * Serializable holder of four String values, yue, vipprice, orderId and price, with no logic.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class BookingBean implements Serializable {

	public String yue;
	public String vipprice;
	public String orderId;
	public String price;
}
