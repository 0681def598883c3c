/*
 * A single callback passes the chosen UserAddressList entry to the order screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserAddressList;

/**
 * 下单页: the delivery address chosen for the order (AddOrderActivity).
 */
public interface AddOrderView extends IBaseView {

	void setAddress(UserAddressList address);
}
