/*
 * Callbacks for the booking flow: the available dates, the priced booking to pay, the member's
 * cars and the member's coupons. Each arrives through its own method.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.BookingBean;
import cn.melvirio.xihihiuser.bean.DateBean;
import cn.melvirio.xihihiuser.bean.UserCarList;
import cn.melvirio.xihihiuser.bean.UserCouponList;

import java.util.List;

/**
 * 上门洗车下单: AddDispatchPresenter's results for AddDispatchOrderActivity.
 */
public interface AddDispatchView extends IBaseView {

	void getDate(DateBean dateBean);

	void getOrderPayment(BookingBean bookingBean);

	void setUserCarList(UserCarList carList);

	void setUserCouponList(List<UserCouponList> list);
}
