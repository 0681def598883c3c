/*
 * Serializable holder of two coupon counts, kept as Strings rather than numbers.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class CanUseCouponBean implements Serializable {

	public String shopCouponCount;
	public String sysCouponCount;
}
