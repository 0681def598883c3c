/*
 * Two callbacks: getUpdateUser, with no arguments, reports a save; setUserInfo delivers the loaded
 * UserInfo.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 个人资料: the saved and the loaded profile, from UserInfoPresenter.
 */
public interface UserInfoView extends IBaseView {

	void getUpdateUser();

	void setUserInfo(UserInfo userInfo);
}
