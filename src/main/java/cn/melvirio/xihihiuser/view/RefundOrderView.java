/*
 * One callback passes the loaded RefundOrderBean to the refund details screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.RefundOrderBean;

/**
 * 退款详情: the refund RefundOrderPresenter loads.
 */
public interface RefundOrderView extends IBaseView {

	void getRefundOrder(RefundOrderBean orderBean);
}
