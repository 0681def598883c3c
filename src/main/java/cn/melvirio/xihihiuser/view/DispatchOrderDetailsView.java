/*
 * The order arrives through setDispatchOrderBean and the three cancel outcomes through their own
 * methods; setTime passes the remaining time as text for display.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.DispatchOrderBean;

/**
 * 上门订单详情: the order, the cancel results and the unpaid time limit, from
 * DispatchOrderDetailsPresenter.
 */
public interface DispatchOrderDetailsView extends IBaseView {

	void setDispatchOrderBean(DispatchOrderBean bean);

	void setQuiteMyOrderNoPay();

	void setQuiteMyOrderhasPay();

	void setQuiteMyOrderhasJiedan();

	void setTime(String yushu);
}
