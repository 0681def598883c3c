/*
 * Serializable list-row holder for one order: identifiers and status as Strings, shop and service
 * text, and two prices as ints.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * id : 3
 * orderNo : 1111
 * contactPhone :
 * shopOrderStatus : -1
 * shopOrderStatusLabel :订单取消
 */

public class BusinessOrderList implements Serializable {

	public String id;
	public String orderNo;
	public String shopOrderStatusLabel;
	public String shopOrderStatus;

	public String shopName;
	public String contactPhone;

	public String serviceName;
	public String serviceImg;

	/**
	 * Prices are ints here, so fractional amounts cannot be held, and servicePrice and realPrice
	 * are 0 when never set.
	 */
	public int servicePrice;
	public int realPrice;
}
