/*
 * loginSuccess delivers the member after a login; setUser passes the image shown behind the form.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 登录: the logged-in member and the login background, from LoginPresenter.
 */
public interface LoginView extends IBaseView {

	void loginSuccess(UserInfo user);

	void setUser(String logo);
}
