/*
 * Both callbacks pass back the phone and password just used, so the screen can log in straight
 * away.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;

/**
 * 注册/找回密码: told by RegisterPresenter, with the phone and password to log in with.
 */
public interface RegisterView extends IBaseView {

	void registerSuccess(String phone, String pwd);

	void findPwdSuccess(String phone, String pwd);
}
