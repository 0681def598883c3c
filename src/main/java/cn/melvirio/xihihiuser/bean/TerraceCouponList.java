/*
 * Holds one coupon's data as public fields; money amounts, dates and flags are strings and only
 * couponNumNow is numeric, so comparisons need parsing first.
 */
package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class TerraceCouponList implements Serializable {

    public String id;
    public String shopId;
    public String shopName;
    public String couponTypeLabel;
    public String couponType;
    public String couponMoney;
    public String couponUseMoney;
    public String couponBeginDate;
    public String couponEndDate;
    public String getFlag;
    public String couponUseFlag;
    public int couponNumNow;
}
