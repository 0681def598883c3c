package cn.melvirio.xihihiuser.bean;

import java.io.Serializable;

public class UserCouponList implements Serializable {
    public String shopId;// 店铺id
    public String shopName;// 店铺名称
    public String id;// 优惠券主键id
    public String couponBeginDate;// 优惠券起始时间
    public String couponEndDate;// 优惠券截止时间
    public String couponType;// 优惠券类型
    public String couponTypeLabel;// 优惠券类型(标签)
    public String couponMoney;// 优惠券面值
    public String couponUseMoney;// 优惠券使用最低额度
    public String couponUseFlag;// 优惠券是否使用
    /**
     * select starts false on each new instance. The coupon fields above are all Strings, money
     * amounts included.
     */
    public boolean select;// 选中状态
}
