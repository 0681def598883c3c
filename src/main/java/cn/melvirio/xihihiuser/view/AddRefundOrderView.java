/*
 * No data comes back; the callback itself means the request succeeded.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 申请退款: told by AddRefundOrderPresenter that the refund request was sent.
 */
public interface AddRefundOrderView extends IBaseView {

	void getAddRefundOrder();
}
