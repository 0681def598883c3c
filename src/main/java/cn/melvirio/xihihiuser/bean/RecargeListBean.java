/*
 * Holds three string fields for one recharge entry and is not Serializable.
 */
package cn.melvirio.xihihiuser.bean;

public class RecargeListBean {

    public String rechargeMoney;
    public String couponIds;
    public String sumMoney;
}
