/*
 * Two callbacks: the member's UserInfo, and the newest AppVersion from the version check.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.bean.AppVersion;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 主页: the member from MainPresenter, and the newest app version from its VersionPresenter parent.
 */
public interface MainView extends IBaseView {

	void getUserInfo(UserInfo info);

	void setVersion(AppVersion appversion);
}
