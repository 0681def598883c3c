package cn.melvirio.xihihiuser.bean;

/**
 * couponMoney : 0
 * couponType : 3
 * couponTypeLabel : 邀请优惠券
 * createDate : 2017-09-26 03:25:58
 * id : 8
 * invitePhone :
 */

public class InviteListBean {

    /**
     * Not Serializable; couponMoney is a String, "0" in the sample.
     */
    public String couponMoney;
    public String couponType;
    public String couponTypeLabel;
    public String createDate;
    public String id;
    public String invitePhone;
}
