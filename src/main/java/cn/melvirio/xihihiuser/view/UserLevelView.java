/*
 * Two separate callbacks, one with the member's UserInfo and one with the LevelBean table; nothing
 * here ties their order.
 */
package cn.melvirio.xihihiuser.view;

import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.xihihiuser.bean.LevelBean;
import cn.melvirio.xihihiuser.bean.UserInfo;

/**
 * 会员等级: the member and the level table from UserLevelPresenter.
 */
public interface UserLevelView extends IBaseView {

	void getUserInfo(UserInfo info);

	void getLevel(LevelBean bean);
}
