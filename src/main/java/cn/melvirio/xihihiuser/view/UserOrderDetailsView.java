/*
 * setOrderInfo and setOrderRefundReason carry data, while setApplyRefund, setConfirmGoods and
 * setDeleteOrder take no arguments and only signal that the matching request succeeded.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.OrderInfoBean;
import cn.melvirio.xihihiuser.bean.RefundReasonBean;

import java.util.List;

/**
 * 商品订单详情: the order, the refund reasons and the results of refund, receipt and delete, from
 * UserOrderDetailsPresenter.
 */
public interface UserOrderDetailsView extends IBaseView {

	void setOrderRefundReason(List<RefundReasonBean> datas);

	void setApplyRefund();

	void setConfirmGoods();

	void setDeleteOrder();

	void setOrderInfo(OrderInfoBean info);
}
