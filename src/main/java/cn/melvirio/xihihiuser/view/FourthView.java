/*
 * Two separate callbacks: the member's UserInfo for the profile area, and the AboutUsBean
 * settings.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.AboutUsBean;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 我的: the member and the service settings from FourthPresenter to FourthFragment.
 */
public interface FourthView extends IBaseView {

	void setUserInfo(UserInfo userInfo);

	void getAboutUs(AboutUsBean bean);
}
