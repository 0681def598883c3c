/*
 * No-argument success callback: the new password is not passed back to the screen.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 修改登录密码: told by UpdateLoginPresenter that the password was changed.
 */
public interface UpdateLoginView extends IBaseView {

	void getUpdateLogin();
}
