/*
 * One callback passes the loaded ComplaintOrderBean to the details screen, which renders it.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.ComplaintOrderBean;

/**
 * 投诉详情: the complaint ComplaintOrderPresenter loads for ComplaintOrderDetailsActivity.
 */
public interface ComplaintOrderView extends IBaseView {

	void setComplaintOrder(ComplaintOrderBean order);
}
