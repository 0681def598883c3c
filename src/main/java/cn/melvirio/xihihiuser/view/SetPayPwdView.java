/*
 * Callback with no arguments, so the screen learns only that setting succeeded.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 设置支付密码: told by SetPayPwdPresenter that the pay password was set.
 */
public interface SetPayPwdView extends IBaseView {

	void getSetPayPwd();
}
