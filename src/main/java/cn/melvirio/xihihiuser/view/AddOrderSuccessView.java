/*
 * One callback passes the coupons as a list for the success screen to display.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.CouPonPayBean;

import java.util.List;

/**
 * 下单成功: the coupons handed out after paying, from AddOrderSuccessPresenter.
 */
public interface AddOrderSuccessView extends IBaseView {

	void getCouPonPay(List<CouPonPayBean> list);
}
