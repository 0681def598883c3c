/*
 * Its single callback, named like a type, passes the loaded WashCarShopDetailsBean to the shop
 * screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.WashCarShopDetails;
import cn.melvirio.xihihiuser.bean.WashCarShopDetailsBean;

/**
 * 洗车店详情: the shop WashCarShopPresenter loads.
 */
public interface WashCarShopView extends IBaseView {

	void WashCarShopDetails(WashCarShopDetailsBean bean);
}
