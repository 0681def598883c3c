/*
 * Serializable coupon holder; id, type, label, money and dates are all Strings, so comparing
 * amounts or dates needs parsing first.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

/**
 * id : 1
 * couponBeginDate :
 * couponEndDate :
 * couponMoney : 100.00
 * couponType : 1
 * couponTypeLabel : 平台
 */

public class CouPonPayBean implements Serializable {

	public String couponTypeLabel;
	public String couponMoney;
	public String id;
	public String couponType;
	public String couponBeginDate;
	public String couponEndDate;
}
