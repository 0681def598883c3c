/*
 * Besides delivering the order, the presenter calls one no-argument method for each action that
 * succeeded, so the screen can react to that action.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.BusinessOrderDetailsBean;

/**
 * 到店订单详情: the order and the results of refund, cancel and delete, from
 * BusinessOrderDetailsPresenter.
 */
public interface BusinessOrderDetailsView extends IBaseView {

	void setBusinessOrderDetailsBean(BusinessOrderDetailsBean detailsBean);

	void setTuiKuan();

	void setQuXiao();

	void setDelete();
}
