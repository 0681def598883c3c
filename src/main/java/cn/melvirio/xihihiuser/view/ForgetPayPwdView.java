/*
 * One no-argument callback; reaching it means the reset went through.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 忘记支付密码: told by ForgetPayPwdPresenter that the pay password was reset.
 */
public interface ForgetPayPwdView extends IBaseView {

	void setForgetPayPwd();
}
