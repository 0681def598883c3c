/*
 * No-argument success callback; nothing about the new pay password comes back.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 修改支付密码: told by UpdatePayPwdPresenter that the pay password was changed.
 */
public interface UpdatePayPwdView extends IBaseView {

	void setUpDatePayPwd();
}
