/*
 * Five no-argument callbacks, each named for one list action, so the list screen can react to
 * whichever action succeeded.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 上门订单列表的操作: told by DisPatchOrderPresenter that a cancel, complaint withdrawal or delete went
 * through.
 */
public interface DisPatchOrderView extends IBaseView {

	void setQuiteMyOrderNoPay();

	void setQuiteMyOrderhasPay();

	void setQuiteMyOrderhasJiedan();

	void getCanelComplainOrder();

	void getDeleteOrder();
}
