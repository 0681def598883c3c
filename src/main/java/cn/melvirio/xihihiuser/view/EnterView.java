/*
 * One callback passes the loaded DispatchBean to the merchant-entry screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.DispatchBean;

/**
 * 商家入驻: the app settings EnterPresenter loads for DispatchBusinessActivity.
 */
public interface EnterView extends IBaseView {

	void getDispatchBean(DispatchBean bean);
}
