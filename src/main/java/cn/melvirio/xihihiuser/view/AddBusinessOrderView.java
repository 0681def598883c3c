/*
 * One presenter feeds three callbacks: the coupons usable on this order, the confirmed order
 * summary, and the member's coupons as two lists passed together.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AffirmOrderBean;
import cn.melvirio.xihihiuser.bean.CanUseCouponBean;
import cn.melvirio.xihihiuser.bean.UserCouponList;

import java.util.List;

/**
 * 到店服务下单: the coupons that fit and the confirmed order, from AddBusinessOrderPresenter to
 * AddBusinessOrderActivity.
 */
public interface AddBusinessOrderView extends IBaseView {

	void setCanUseCoupon(CanUseCouponBean couponList);

	void setAffirmOrder(AffirmOrderBean affirmOrder);

	void setUserCouponList(List<UserCouponList> pingtai, List<UserCouponList> dianpu);
}
